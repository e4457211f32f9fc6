package com.torbelix.android.logic.firebase

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.torbelix.android.logic.R

/**
 * Remote Config abstraction
 */
object RemoteConfigManager {

    /**
     * Setup & load defaults from local `XML`
     */
    fun setup() {
        // Until a fetch is activated, getters return the values from this XML for the keys it
        // declares.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Fetch and activate the [Firebase.remoteConfig] obj.
     * @param context to use for the SharedPreferences. It can be `null`; in that case the app version
     * is not recorded and the fetch is never forced.
     * @param onCompleteListener to invoke upon finalizing the [Firebase.remoteConfig] activate task
     *
     * <p> The installed app version is recorded in the SharedPreferences. A fetch is forced (no caching)
     * only when it has been flagged by [forceFetchConfig].
     */
    fun fetchRemoteConfig(context: Context?, onCompleteListener: OnCompleteListener<Boolean>) {
        var forceFetch = false
        if (null != context) {
            // Keep track of the installed app version
            try {
                with(PreferenceManager.getDefaultSharedPreferences(context)) {

                    val appVersion = getInt("FB.remoteconfig.app.version", 0)

                    // The stored value is only ever raised to 4520, never lowered: a stored 0
                    // becomes 4520, while a stored 4600 is kept.
                    if (appVersion < 4520) {
                        edit().putInt("FB.remoteconfig.app.version", 4520).apply()
                    }
                }
            } catch (e: Exception) {
                // recording the app version is best effort only
            }
            // The force flag stays set across calls and restarts until a successful forced fetch
            // removes it in RemoteConfigFetchListener.
            forceFetch =
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("FB.remoteconfig.load.force", false)
        }

        // 8 hours, unless a fetch is forced
        val timeToFetch =
            if (forceFetch) 0L
            else 28800L

        // The fetch starts only after these settings are applied, so the 60 s timeout covers it.
        // Caching depends on the interval passed to fetch, not on the default set here.
        Firebase.remoteConfig
            .setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setFetchTimeoutInSeconds(60)
                    .setMinimumFetchIntervalInSeconds(ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS)
                    .build()
            )
            .addOnCompleteListener(
                RemoteConfigSettingsListener(
                    timeToFetch,
                    forceFetch,
                    context,
                    onCompleteListener,
                )
            )

    }

    /**
     * Takes effect on the next fetchRemoteConfig call that has a non-null context.
     */
    @JvmStatic
    fun forceFetchConfig(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean("FB.remoteconfig.load.force", true)
            .apply()
    }

    @JvmStatic
    fun isUsingTweaks(context: Context): Boolean = false

    fun setUseTweaks(context: Context, useTweaks: Boolean) {
    }
}
