/*
 * Second step of the chain: once the settings task from RemoteConfigManager.fetchRemoteConfig
 * completes, successfully or not, fetches with the given minimum interval and passes the outcome
 * to RemoteConfigFetchListener.
 */
package com.torbelix.android.logic.firebase

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

internal class RemoteConfigSettingsListener(
    private val minimumFetchInterval: Long,
    private val forceFetch: Boolean,
    private val context: Context?,
    private val completionListener: OnCompleteListener<Boolean>

) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        // The interval is 0 for a forced fetch, else 28800 seconds.
        Firebase.remoteConfig
            .fetch(minimumFetchInterval)
            .addOnCompleteListener(RemoteConfigFetchListener(forceFetch, context, completionListener))

    }
}
