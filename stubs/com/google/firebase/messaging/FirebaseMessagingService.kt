// Stand-in for Firebase Cloud Messaging (not served here), a push service whose server and client are
// not rebuilt: only the members that the app calls.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The service that the push host hands messages and new tokens to; both do nothing unless overridden.
 */
open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

/** A received message; from is its sender. */
class RemoteMessage(val from: String?)
