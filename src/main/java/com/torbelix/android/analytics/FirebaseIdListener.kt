/*
 * Receives the outcome of a task whose result is read as a Firebase installation id. On success it
 * logs the id and stores it as the fb_installation_id analytics user property; on failure it logs
 * the task's exception.
 */
package com.torbelix.android.analytics

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.torbelix.android.utils.Logger

class FirebaseIdListener : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            // A null result is logged and passed to setUserProperty as it is.
            val firebaseId = task.result as String?
            Logger.ANALYTICS.i { "firebase installation id $firebaseId" }
            Firebase.analytics.setUserProperty("fb_installation_id", firebaseId)
        } else {
            Logger.ANALYTICS.et(task.exception) { "could not retrieve firebase installation id" }
        }
    }
}
