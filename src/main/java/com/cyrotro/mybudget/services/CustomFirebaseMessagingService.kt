/*
 * Logs Firebase messaging events. For received messages only the sender is logged, and refreshed
 * tokens are logged at info level. registerFirebaseDevice fetches the current instance ID
 * asynchronously and logs either its token or the failure.
 */
package com.cyrotro.mybudget.services

import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class CustomFirebaseMessagingService: FirebaseMessagingService() {

    companion object {
        private const val TAG = "FirebaseMessaging"
    }

    fun registerFirebaseDevice(){
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener {
                // On failure the listener logs the exception and returns before reading the
                // result.
                if (!it.isSuccessful) {
                    Log.w(TAG, "getInstanceId failed", it.exception)
                    return@addOnCompleteListener
                }
                Log.i(TAG, "Firebase token register: ${it.result?.token}")
            }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")
    }

    override fun onNewToken(token: String) {
        Log.i(TAG, "Refreshed firebase token: $token")
    }
}
