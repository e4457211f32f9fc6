/*
 * After the fetch task ends, clears the force flag for a successful forced fetch, then starts
 * activation handled by RemoteConfigActivateListener, whatever the fetch outcome.
 */
package com.torbelix.android.logic.firebase

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

internal class RemoteConfigFetchListener(
    private val forceFetch: Boolean,
    private val context: Context?,
    private val completionListener: OnCompleteListener<Boolean>

) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        // forceFetch is true only when RemoteConfigManager had a non-null context, so context!!
        // holds; a failed forced fetch keeps the flag, so the next call forces again.
        if (forceFetch && task.isSuccessful) {
            PreferenceManager
                .getDefaultSharedPreferences(context!!)
                .edit()
                .remove("FB.remoteconfig.load.force")
                .apply()
        }
        Firebase.remoteConfig
            .activate()
            .addOnCompleteListener(RemoteConfigActivateListener(context, completionListener))

        if (null != task.exception) task.exception
    }
}
