/*
 * Hosts a Compose screen for adding the app's home-screen widgets inside a fragment, whose layout,
 * destination id and analytics screen come from the overrides below. The base view is inflated
 * first, then its ComposeView is given the themed AppWidgetsScreen. Each pin request from the
 * screen is logged and recorded, then sent to AppWidgetManager, and a tutorial snackbar is shown
 * where the launcher cannot pin.
 */
package com.torbelix.android.fragments.main.settings

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.globalsettings.appwidgets.AppWidgetsScreen
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.Logger
import com.torbelix.android.vpn.VpnFeatureManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AppWidgetsFragment : Hilt_AppWidgetsFragment() {

  override val currentDestinationId = R.id.nav_appwidgets
  override val layoutResource = R.layout.fr_appwidgets
  override val screen = TrackedScreen.InstallAppWidgets

  /**
   * This is read only to tell the screen whether device-wide VPN is available.
   */
  @Inject lateinit var vpnManager: VpnFeatureManager

  override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
    val view = super.createView(inflater, container)

    (((view.findViewById(R.id.compose_view_appwidgets)) as ComposeView)).setContent {
      ASBTheme {
        // The composable needs the fragment's view, so nothing is shown while that view is null.
        this@AppWidgetsFragment.view?.let {
          AppWidgetsScreen(
              it,
              vpnManager.deviceWideVpnManager.available) {
                  // The second callback argument is ignored. widgetToPin is a class, and its name
                  // is used in the log line and in the ComponentName.
                  widgetToPin,
                  _,
                  event,
                  label ->
                Logger.APPWIDGET.v {
                  "tracking ${screen} :: $event / ${label} -- ${widgetToPin.simpleName}"
                }
                analyticsManager.recordInteraction(screen, event, label)

                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Without a context or widget manager there is nothing to pin.
                if (context != null && appWidgetManager != null)
                    // requestPinAppWidget returns a non-null Boolean, so the snackbar shows only
                    // when pinning is unsupported, not when a supported request returns false.
                    appWidgetManager
                        .takeIf { manager -> manager.isRequestPinAppWidgetSupported }
                        ?.requestPinAppWidget(
                            ComponentName(requireContext(), widgetToPin), Bundle(), null)
                    ?: Snackbar.make(
                            requireView(),
                            R.string.snack_appwidget_tutorial,
                            Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.got_it) {}
                        .show()
              }
        }
      }
    }
    return view
  }
}
