/*
 * Defines the device entries of the global settings list, each with an icon, a title, a navigation
 * factory, an event action string and an availability flag.
 */
package com.torbelix.android.composables.globalsettings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.feature.UpgradeManager
import com.torbelix.android.fragments.main.settings.GlobalSettingsFragmentDirections
import com.torbelix.android.repo.AppVM
import com.torbelix.android.vpn.retrieveVpnFeatureManager

enum class GlobalSettingsDeviceEnum(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val navDirection: (isDeviceWide: Boolean) -> NavDirections?,
    val eventAction: String,
    val available: Boolean
) {
    /**
     * Availability is read once, when the enum class initialises.
     */
    DeviceWideVpnSettings(
        R.drawable.ic_dwvpn_settings, R.string.settings_dw_vpn, { isDeviceWide ->
            when {
                // Device-wide mode opens its settings; otherwise the upsell screen for this
                // feature opens, or null (no navigation) is returned when no upgrade is offered.
                isDeviceWide -> GlobalSettingsFragmentDirections.actionGlobalToDeviceWide()
                UpgradeManager.available -> GlobalSettingsFragmentDirections.actionGlobalToUpsell(
                    TrackedScreen.DeviceWideVPN.id
                )
                else -> null
            }
        }, "dw_settings", retrieveVpnFeatureManager(AppVM.app).deviceWideVpnManager.available
    ),
    InstallAvastWidgets(
        R.drawable.ic_widgets,
        R.string.settings_widgets,
        { GlobalSettingsFragmentDirections.actionGlobalToAppwidgets() },
        "app_widgets",
        true
    );

    /**
     * Null for every entry, as no constant sets it.
     */
    val subTitle: Int? = null
}
