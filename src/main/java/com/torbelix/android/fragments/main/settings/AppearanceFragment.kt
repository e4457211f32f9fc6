/*
 * Builds the appearance settings screen. The base class inflates the layout, and this class fills
 * its ComposeView with the BrowserAppearance composable inside ASBTheme. The dark-mode switch
 * starts from the enforced state held by the activity-scoped DayNightViewModel. Flipping the
 * switch records an analytics interaction, saves the choice to default shared preferences, and
 * then applies the matching AppCompat default night mode.
 */
package com.torbelix.android.fragments.main.settings

import com.torbelix.android.fragments.logd
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceManager
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.globalsettings.browserappearance.BrowserAppearance
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.DayNightViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * This is the screen of the Appearance settings
 */
@AndroidEntryPoint
@ExperimentalMaterialApi
class AppearanceFragment : Hilt_AppearanceFragment() {
  override val screen = TrackedScreen.BrowserAppearances

  override val layoutResource = R.layout.fr_appearance
  override val currentDestinationId = R.id.nav_appearance

  /**
   * Because this is scoped to the activity, the fragment shares one instance with the hosting
   * activity and reads the same enforced state.
   */
  val dayNightViewModel: DayNightViewModel by activityViewModels()

  override fun createView(inflater: LayoutInflater, container:ViewGroup?): View {
    val view = super.createView(inflater, container)
    // This requires the layout inflated by super.createView to contain compose_view_appearance.
    // Otherwise the lookup yields no view and setContent cannot be called.
    view.findViewById<ComposeView>(R.id.compose_view_appearance).setContent {
      ASBTheme {
        // The composable renders only while the fragment's view is non-null. That view is passed
        // to BrowserAppearance, and its context is reused to open the preferences.
        this@AppearanceFragment.view?.let {
          BrowserAppearance(it, dayNightViewModel.isNightModeEnforced()) { enforceNightMode ->
            analyticsManager.recordInteraction(screen, "dark_mode", if (enforceNightMode) "ON" else "OFF")
            // Persist the preference
            PreferenceManager.getDefaultSharedPreferences(it.context)
              .edit()
              .putBoolean("Tenta.Key.NightMode.Enforced", enforceNightMode)
              .apply()

            // When the switch is turned off, the mode depends on the API level. Below Q (29),
            // night mode follows battery saver. On Q and later, it follows the system theme. For
            // example, SDK 28 with the switch off gives MODE_NIGHT_AUTO_BATTERY.
            val newMode = if (enforceNightMode) {
              AppCompatDelegate.MODE_NIGHT_YES
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
              AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
            } else {
              AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }

            // The old mode is read before setDefaultNightMode runs, so the log shows the
            // transition, such as a change from follow-system to yes.
            logd { "switching night mode ${if (enforceNightMode) "ON" else "OFF"}: ${DayNightViewModel.modeString(AppCompatDelegate.getDefaultNightMode())} -> ${DayNightViewModel.modeString(newMode)}" }

            // The mode is applied only after the preference write has been queued, so the stored
            // value and the applied mode agree.
            AppCompatDelegate.setDefaultNightMode(newMode)
          }
        }
      }
    }

    return  view
  }
}
