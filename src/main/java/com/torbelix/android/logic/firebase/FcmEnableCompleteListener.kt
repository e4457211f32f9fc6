/*
 * On success, passes the task's string result to FcmManager's token registration; unsuccessful
 * tasks do nothing.
 */
package com.torbelix.android.logic.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class FcmEnableCompleteListener : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            try {
                // A null instance throws here and is caught below.
                FcmManager.instance!!.registerFCMToken(task.result as String)
            } catch (e: Exception) {
                // a failed registration is not propagated
            }
        }
    }
}
