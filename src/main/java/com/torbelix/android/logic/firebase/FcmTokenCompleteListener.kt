/*
 * Passes a successful task's token to FcmManager for registration, but only when an instance
 * exists.
 */
package com.torbelix.android.logic.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class FcmTokenCompleteListener : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (null != FcmManager.instance && task.isSuccessful) {
            val deviceToken = task.result as String

            // Blank or whitespace-only tokens are not registered and fall through.
            if (!deviceToken.isBlank()) {
                    FcmManager.instance!!.registerFCMToken(deviceToken)
                    return
            }
        }
        task.exception
    }
}
