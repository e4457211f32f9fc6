package com.torbelix.android.logic.firebase

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.DeveloperUtils
import com.torbelix.android.utils.Logger

/**
 * Controls whether Crashlytics collection is enabled, based on the stored preference.
 */
class CrashManager private constructor(context: Context) {

    private var enabled: Boolean = false

    /**
     * If the Crashlytics flag was never stored, accepting the terms enables it by default.
     */
    init {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        enabled = prefs.getBoolean(
            "Tenta.Key.Crashalytics.Enabled",
            prefs.getBoolean("Key.Splash.Init.TermsAccepted", false)
        )
        // The instance is not assigned yet; the user id is read from the installation id directly.
        enableFirebaseInternal(context, enabled)
    }

    companion object {
        /**
         * The instance.
         */
        private var instance: CrashManager? = null

        /**
         * Stores the Crashlytics preference and refreshes the running instance, if any.
         */
        fun enable(context: Context, enabled: Boolean) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // apply() updates the in-memory preferences immediately, so refresh() below reads the
            // new value.
            prefs.edit()
                .putBoolean("Tenta.Key.Crashalytics.Enabled", enabled)
                .apply()
            // Before init() there is no instance; the stored flag takes effect when init() runs.
            if (instance != null) {
                val instance = instance!!
                instance.enabled = enabled
                instance.refresh(context)
            }
        }

        fun setCrashlyticsUser(context: Context, userId: String?): String? {
            return null
        }

        @JvmStatic
        fun getCrashlyticsUser(context: Context): String? {
            // Returns null when init() has not run or collection is disabled.
            return if (isEnabled()) retrieveGlobalPropsRepository(context).trackingInstallationId else null
        }

        @Synchronized
        fun init(context: Context) {
            // Each call replaces the instance and re-applies the stored flag.
            CrashManager.instance = CrashManager(context)
            Logger.ANALYTICS.v { "initialized " + Firebase.crashlytics }
        }

        @Synchronized
        fun setup() {
            AppExecutor.launchOnSyncThread {
            }
        }

        /**
         * @return whether firebase is enabled using prefs and manager instance.
         */
        fun isEnabled(): Boolean {
            // Returns false before init().
            return instance?.enabled == true
        }
    }

    private fun refresh(context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        enabled = prefs.getBoolean(
            "Tenta.Key.Crashalytics.Enabled",
            prefs.getBoolean("Key.Splash.Init.TermsAccepted", false)
        )
        enableFirebaseInternal(context, enabled)
    }

    /**
     * Call once during initialization, and when the state changes due to preferences.
     */
    fun enableFirebaseInternal(context: Context, enabled: Boolean) {
        try {
            if (enabled) {
                Firebase.crashlytics.setUserId(retrieveGlobalPropsRepository(context).trackingInstallationId ?: "N/A")
            }

            // Collection stays off unless both the preference and the signed-APK check are true.
            val signed = DeveloperUtils.isApkSigned
            // collection only runs on signed builds
            Firebase.crashlytics.setCrashlyticsCollectionEnabled(enabled && signed)
        } catch (ex: Exception) {
        }
    }
}
