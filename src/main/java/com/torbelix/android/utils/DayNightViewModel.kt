/*
 * Answers whether the app should render in night mode by combining a stored preference with the
 * system configuration. Night counts as on when the enforcement flag in the default shared
 * preferences is true or the configuration's night bits are YES. At startup, the static initApp
 * applies the same flag to AppCompatDelegate, but it only ever forces MODE_NIGHT_YES and never
 * clears a mode. modeString turns both delegate and configuration constants into tagged text.
 */
package com.torbelix.android.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * View model reporting whether night mode is enforced in the app preferences
 * or active in the system configuration.
*/

@HiltViewModel
class DayNightViewModel @Inject constructor(
    @ApplicationContext app: Context
) : ViewModel() {
    /**
     * This is the same default preferences file that initApp reads, so both see one flag.
     */
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * This block calls isNightModeEnforced, which needs prefs, so it works only because prefs is
     * declared above it; the lambda that builds the description is never invoked.
     */
    init {
        val enforced = isNightModeEnforced()
        val specMode: Int = AppCompatDelegate.getDefaultNightMode()
        val nightOn = enforced || isNightModeInternal(app)
        // Startup state description; not emitted anywhere.
        val initMessage = {
            "initing VM with current mode " +
                modeString(specMode) + " (" +
                (if (nightOn) "night" else "day") + ") from " + (hashCode())
        }
    }

    /** Static things **/
    companion object {
        /**
         * Only the uiMode bits under UI_MODE_NIGHT_MASK are compared, and only YES gives true; a
         * null context or missing configuration also gives false.
         */
        private fun isNightModeInternal(context: Context?) =
            context?.resources?.configuration?.let { config ->
                when (config.uiMode and UI_MODE_NIGHT_MASK) {
                    UI_MODE_NIGHT_YES -> true
                    UI_MODE_NIGHT_NO, UI_MODE_NIGHT_UNDEFINED -> false
                    else -> false
                }
            } ?: false

        /** Applies the night mode enforced in the default shared preferences to [AppCompatDelegate]. */
        @JvmStatic
        fun initApp(app: Application) {
            // The key literal must match the one in isNightModeEnforced; when the flag is false,
            // any mode that is already set is left untouched.
            if (PreferenceManager.getDefaultSharedPreferences(app)
                    .getBoolean("Tenta.Key.NightMode.Enforced", false)
            ) AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_YES)
        }

        @JvmStatic
        fun modeString(mode: Int) = when (mode) {
            MODE_NIGHT_NO -> "[A-NO $mode]"
            MODE_NIGHT_YES -> "[A-YES $mode]"
            MODE_NIGHT_AUTO_BATTERY -> "[A-BATTERY $mode]"
            MODE_NIGHT_FOLLOW_SYSTEM -> "[A-SYSTEM $mode]"
            UI_MODE_NIGHT_UNDEFINED -> "[C-UNDEFINED $mode]"
            UI_MODE_NIGHT_NO -> "[C-NO $mode]"
            UI_MODE_NIGHT_YES -> "[C-YES $mode]"
            MODE_NIGHT_UNSPECIFIED -> "[A-UNSPECIFIED $mode]"
            else -> "[UNKNOWN MODE $mode]"
        }
    }

    /** Instance things **/

    fun isNightModeEnforced() = prefs.getBoolean("Tenta.Key.NightMode.Enforced", false)

    /**
     * Enforcement short-circuits the check, so the context's configuration is read only when the
     * preference is off.
     */
    fun isNightMode(context: Context): Boolean = isNightModeEnforced() || isNightModeInternal(context)
}
