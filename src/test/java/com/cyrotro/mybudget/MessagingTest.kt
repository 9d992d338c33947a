/*
 * Checks the Firebase Messaging side through its log tag. It first looks for the token logged at
 * start. It then has Robolectric create the messaging service declared in the manifest and feeds
 * it one message and one new token.
 */
package com.cyrotro.mybudget

import android.content.Intent
import com.cyrotro.mybudget.domain.repository.TransactionRepository
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

class MessagingTest : AppTest() {
    private fun logs() = ShadowLog.getLogsForTag("FirebaseMessaging").map { it.msg }

    @Test
    fun theStartRegistersTheTokenAndTheServiceLogsMessagesAndNewTokens() {
        assertNotNull(inject<TransactionRepository>())
        // The token the app registered must appear in this log line.
        val token = FirebaseInstanceId.getInstance().instanceId.result!!.token
        idleUntil("the token's log") { "Firebase token register: $token" in logs() }

        // Finds the service by the messaging action rather than by class name; single() fails if
        // the manifest declares none or several.
        val declared = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0,
        ).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(declared) as Class<FirebaseMessagingService>
        val service = Robolectric.buildService(type).create().get()
        service.onMessageReceived(RemoteMessage("sender-1"))
        service.onNewToken("token-2")

        // drop(1) skips the token line written at start.
        assertEquals(listOf("From: sender-1", "Refreshed firebase token: token-2"), logs().drop(1))
    }
}
