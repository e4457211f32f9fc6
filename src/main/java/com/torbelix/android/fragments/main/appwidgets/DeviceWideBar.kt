package com.torbelix.android.fragments.main.appwidgets

import com.torbelix.android.ui.R
import com.torbelix.android.widgets.dwvpn.bar.DeviceWideBarWidgetProvider

/**
 * Android App Widget providing device-wide VPN status.
 *
 * The bar version.
 */
class DeviceWideBar : DeviceWideBarWidgetProvider() {

    /**
     * Bar layout for the device-wide VPN status widget.
     */
    override fun getLayoutId() = R.layout.dw_vpn_widget
}
