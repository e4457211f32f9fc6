/*
 * Decides whether the onboarding tour should run and records progress in default shared
 * preferences. Each key is suffixed with the onboarding version from remote config. currentVersion
 * is read anew on every call, so setCompleted, the page accessors and shouldShow all key their
 * data under whatever version is configured at that moment. Completing stores that version as the
 * last completed one and removes the saved page for it.
 */
package com.torbelix.android.logic

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.logic.firebase.RC
import java.util.Locale

object OnboardinManager {

    val currentVersion: Long
        get() {
            return try {
                var version: Long = RC.ONBOARDING_VERSION.long

                // When forcing is on but no version is configured, it falls back to 4 so the tour
                // still has a version to show.
                if (RC.ONBOARDING_FORCE.boolean) {
                    if (version == 0L) {
                        version = 4L
                    }
                }

                version
            } catch (e: Throwable) {
                // Any failure reading config yields 0, which shouldShow treats as no onboarding.
                Report.e({"error on retrieving the onboarding version, skipping onboarding!"})
                FirebaseCrashlytics.getInstance().recordException(e)
                0L
            }
        }

    fun setCompleted(context: Context, skipped: Boolean) {
        val version = currentVersion
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong("Tenta.Key.Tour.Onboarding.LastCompleted", version)
            .putBoolean(String.format(Locale.US, "Tenta.Key.Tour.Onboarding.%d", version), true)
            .putBoolean(
                String.format(Locale.US, "Tenta.Key.Tour.Onboarding.Skipped.%d", version),
                skipped
            )
            .remove(String.format(Locale.US, "onboarding.lastvisitedpage.%d", version))
            .apply()
    }

    fun setLastVisitedPage(context: Context, pageIndex: Int) {
        val version = currentVersion
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt(
                String.format(Locale.US, "onboarding.lastvisitedpage.%d", version),
                pageIndex
            )
            .apply()
    }

    /**
     * Defaults to 0 when no page was saved for the current version.
     */
    fun getLastVisitedPage(context: Context): Int {
        val version = currentVersion
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
            String.format(Locale.US, "onboarding.lastvisitedpage.%d", version),
            0
        )
    }


    fun shouldShow(context: Context?): Boolean {
        if (context == null) {
            // Without a context the preferences can't be read, so it defaults to showing.
            return true
        }

        // Current from RC.
        val version = currentVersion

        // Last completed from app sharedpefs defaults.
        val sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val lastCompleted = sharedpreferences.getLong("Tenta.Key.Tour.Onboarding.LastCompleted", 0)

        // Any completed with current.
        val alreadyCompleted = sharedpreferences.getBoolean(
            String.format(Locale.US, "Tenta.Key.Tour.Onboarding.%d", version),
            false
        )

        Report.d({"configured onboarding version: $version, last shown: $lastCompleted, " +
                "${if (RC.ONBOARDING_FORCE.boolean) "" else "not "}forced, current " +
                "${if (alreadyCompleted) {"already"} else {"not"}} shown"})

        // Example: configured 3 and last completed 2 shows the tour, while configured 3 and last
        // completed 3 hides it. alreadyCompleted is only logged and doesn't affect the result.
        return if (version == 0L || version == lastCompleted) false else true
    }
}
