/*
 * Last step of the chain started by RemoteConfigManager.fetchRemoteConfig: after activation it
 * runs supported-config tracking on success, then forwards the activation task to the caller's
 * listener in every case.
 */
package com.torbelix.android.logic.firebase

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.torbelix.android.repo.AppVM

internal class RemoteConfigActivateListener(
    private val context: Context?,
    private val completionListener: OnCompleteListener<Boolean>

) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        // Only a successful activation is tracked, and the context falls back to AppVM.app when it
        // is null.
        if (task.isSuccessful) {
            // Activation successful, track the supported configs
            RemoteConfigManager.run {
                (context ?: AppVM.app)
                    .also { ctx ->
                        // Track
                        RC.trackSupportedConfigs(ctx)
                    }
            }
        }
        // Notify caller on completion
        completionListener.onComplete(task)
    }
}
