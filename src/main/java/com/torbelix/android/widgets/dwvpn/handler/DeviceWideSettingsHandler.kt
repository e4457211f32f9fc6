/*
 * Widget handler that resolves a deep link to the device-wide settings screen, records an
 * "open_dw" event and starts that activity. Both entry points do nothing, and track nothing, when
 * the link yields no intent.
 */
package com.torbelix.android.widgets.dwvpn.handler

import android.content.Context
import android.os.Bundle
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.ui.R
import com.torbelix.android.widgets.WidgetBroadcastHandler
import com.torbelix.android.widgets.WidgetDeepLinkProvider

/**
 * Opens the device-wide settings screen from the widget.
 */
class DeviceWideSettingsHandler(screen: TrackedScreen) : WidgetBroadcastHandler(screen) {

    override fun handle(context: Context, data: Bundle?) {
        val intent = WidgetDeepLinkProvider.forDeviceWide(context).asIntent()
        intent?.let {n ->
            track("open_dw")
            context.startActivity(n)
        }
    }

    override fun handleWithOnboardingFirst(context: Context) {
        // This path passes the nav_device_wide destination id to its link builder, and a null
        // intent returns before tracking.
        val intent = WidgetDeepLinkProvider.forDeviceWideNoOnboarding(context, R.id.nav_device_wide).asIntent()
            ?: return
        track("open_dw")
        context.startActivity(intent)
    }
}
