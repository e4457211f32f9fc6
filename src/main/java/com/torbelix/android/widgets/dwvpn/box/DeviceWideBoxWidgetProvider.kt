package com.torbelix.android.widgets.dwvpn.box

import com.torbelix.android.widgets.dwvpn.bar.DeviceWideBarWidgetProvider

/**
 * The box form of the device-wide VPN status widget: the same status, actions and views as the
 * bar, in a box layout.
 */
abstract class DeviceWideBoxWidgetProvider : DeviceWideBarWidgetProvider()
