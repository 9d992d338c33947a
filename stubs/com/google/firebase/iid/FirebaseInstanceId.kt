// Stand-in for Firebase Cloud Messaging (not served here), a push service whose server and client are
// not rebuilt: only the members that the app calls.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/**
 * Gives this installation one random id, kept for the life of the process, as its token.
 */
class FirebaseInstanceId private constructor() {
    private val token = UUID.randomUUID().toString()

    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forResult(object : InstanceIdResult {
            override val token = this@FirebaseInstanceId.token
        })

    companion object {
        private val shared by lazy { FirebaseInstanceId() }

        @JvmStatic
        fun getInstance() = shared
    }
}

interface InstanceIdResult {
    val token: String
}
