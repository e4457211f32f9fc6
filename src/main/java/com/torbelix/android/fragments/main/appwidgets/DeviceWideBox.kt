package com.torbelix.android.fragments.main.appwidgets

import com.torbelix.android.ui.R
import com.torbelix.android.widgets.dwvpn.box.DeviceWideBoxWidgetProvider

/**
 * Android App Widget providing device-wide VPN status.
 *
 * The box version.
 */
class DeviceWideBox : DeviceWideBoxWidgetProvider() {

    /**
     * Box layout; status handling comes from DeviceWideBoxWidgetProvider.
     */
    override fun getLayoutId() = R.layout.dw_vpn_box_widget
}
