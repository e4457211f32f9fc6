package com.torbelix.android.widgets.dwvpn.bar

import android.appwidget.AppWidgetManager
import android.content.Context
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.utils.retrieveVpnCenterRepository
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.Logger
import com.torbelix.android.widgets.WidgetAction
import com.torbelix.android.widgets.WidgetBroadcastHandler
import com.torbelix.android.widgets.WidgetProvider
import com.torbelix.android.widgets.dwvpn.handler.DeviceWideSettingsHandler
import com.torbelix.android.widgets.dwvpn.handler.DeviceWideStateHandler
import java.util.Arrays

/**
 * Device-wide VPN status widget: the icon toggles the VPN (DeviceWideStateHandler), the rest of
 * the widget opens the device-wide settings (DeviceWideSettingsHandler).
 */
abstract class DeviceWideBarWidgetProvider : WidgetProvider() {

    private val actionHandlers: Map<WidgetAction, WidgetBroadcastHandler> = mapOf(
        WidgetAction.ACTION_DEVICEWIDE to DeviceWideStateHandler(TrackedScreen.DeviceWideVPN),
        WidgetAction.ACTION_DEVICEWIDE_SETTINGS to DeviceWideSettingsHandler(TrackedScreen.DeviceWideVPN)
    )

    override fun getHandlers(): Map<WidgetAction, WidgetBroadcastHandler> = actionHandlers

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray) {
        // The device-wide location is read from the repositories, so this waits for them and
        // reads off the main thread.
        AppVM.onReposReady {
            AppExecutor.diskIO().execute {
                val vpnCenter = retrieveVpnCenterRepository()
                val location = vpnCenter.dwLocationId?.takeIf { it != 0L }?.let { vpnCenter.getLocation(it) }
                Logger.APPWIDGET.d { "Updating widgets DWVPN ${Arrays.toString(appWidgetIds)} at $location" }
                appWidgetIds.forEach {
                    DeviceWideBarWidgetConfigurator(location, context, this, appWidgetManager, it)
                        .updateAppWidget()
                }
            }
        }
    }
}
