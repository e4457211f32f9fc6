/*
 * Widget handler that branches on the client's isPro flag. Pro clients with VPN permission get the
 * VPN state flipped, tracked as "switch_dw" with "on" or "off", then refreshed. Pro clients
 * without permission are sent to a device-wide deep link instead. Every other client is delegated
 * to a new DeviceWideSettingsHandler with the same screen and data.
 */
package com.torbelix.android.widgets.dwvpn.handler

import android.content.Context
import android.os.Bundle
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.client.model.retrieveClientManager
import com.torbelix.android.mimic.MimicVpnService
import com.torbelix.android.repo.utils.retrieveMimicVpnRepository
import com.torbelix.android.utils.Logger
import com.torbelix.android.widgets.WidgetBroadcastHandler
import com.torbelix.android.widgets.WidgetDeepLinkProvider

/**
 * Toggles the device-wide VPN for pro clients; other clients get the device-wide settings.
 */
@Suppress("DEPRECATION")
class DeviceWideStateHandler(screen: TrackedScreen) : WidgetBroadcastHandler(screen) {

    override fun handle(context: Context, data: Bundle?) {
        if (retrieveClientManager().client.isPro) {
            Logger.APPWIDGET.e {"Client is pro!"}
            if (retrieveMimicVpnRepository().getVpnPermission(context)){
                // The target state is the inverse of the one the repository reports, so off
                // becomes true. Tracking and refresh run only when setVpnOn returns true, so a
                // rejected switch records no event.
                val newState = !retrieveMimicVpnRepository().isVpnOn(context)
                if (MimicVpnService.setVpnOn(context, newState)){
                    track(
                        "switch_dw",
                        if (newState) "on" else "off"
                    )
                    MimicVpnService.refreshVpn(context, "dw-widget")
                }
            }
            else {
                WidgetDeepLinkProvider.forDeviceWideCm(context).asIntent()?.let {n ->
                    track("open_dw")
                    context.startActivity(n)
                }
            }
        } else {
            Logger.APPWIDGET.e {"CLIENT IS NOT PRO! opening device-wide settings"}
            // A fresh settings handler is built per call; it shares this handler's screen, so its
            // events go to the same tracked screen.
            DeviceWideSettingsHandler(screen).handle(context, data)
        }
    }
}
