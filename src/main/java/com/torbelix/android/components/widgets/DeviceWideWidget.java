/*
 * Renders a home screen widget for the device-wide VPN and handles its taps. updateAppWidget reads
 * the service's on flag, active location, current state and the device's local IP addresses. It
 * fills the layout in one of three states: waiting for a location, no network, or the VPN state
 * with addresses. The icon and the settings button send broadcasts back to this provider, which
 * onReceive turns into a VPN toggle or into opening the device-wide settings page. onDeleted
 * clears each removed widget's saved preference under the file name and prefix returned through
 * IWidgetInfo.
 */
package com.torbelix.android.components.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RemoteViews;

import com.torbelix.android.GlobalSettingsActivity;
import com.torbelix.android.R;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.client.model.ClientUtils;
import com.torbelix.android.components.SimpleVPNState;
import com.torbelix.android.services.vpncenter.Location;
import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;
import com.torbelix.android.services.vpncenter.OpenVPNService;
import com.torbelix.android.services.vpncenter.OpenVPNServiceBase;
import com.torbelix.android.util.TentaUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * DeviceWideWidget - home screen widget to control the DW (device-wide) service.
 */

public class DeviceWideWidget extends AppWidgetProvider implements IWidgetInfo {

    /**
     * Both actions reach only this provider, through explicit intents built in updateAppWidget,
     * and are handled in onReceive.
     */
    private static final String ACTION_DEVICEWIDE = "com.torbelix.android.Widget.DEVICE_WIDE";
    private static final String ACTION_DEVICEWIDE_SETTINGS = "com.torbelix.android.Widget.DEVICE_WIDE_SETTINGS";

    /**
     * Preferences file name and key prefix handed to WidgetConfigureActivity through
     * getWidgetPrefs and getWidgetPrefix.
     */
    static final String PREFS_DW = "com.torbelix.android.components.widgets." + DeviceWideWidget.class.getSimpleName();
    static final String PREF_PREFIX_KEY = "dwwidget_";

    static void updateAppWidget(@NonNull Context context, @NonNull IWidgetInfo widgetInfo,
            AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_device_wide);
        boolean dwOn = OpenVPNService.isVpnOn(context);
        Location dwLocation = OpenVPNService.getActiveLocation(context);

        // This check runs before the connectivity check, so with no active location the loading
        // text shows even when offline. Both early states hide the subtext and show the off icon.
        if (dwLocation == null) { // No active location yet
            views.setTextColor(R.id.appwidget_text, context.getResources().getColor(R.color.color_accent));
            views.setTextViewText(R.id.appwidget_text, context.getString(R.string.location_spinner_loading));
            views.setTextViewText(R.id.appwidget_subtext, "");
            views.setImageViewResource(R.id.img_icon, R.drawable.ic_vpn_status_off_24dp);
            views.setViewVisibility(R.id.appwidget_subtext, View.GONE);
        } else if (!NetworkStatusReceiver.isConnected(context)) {
            views.setTextColor(R.id.appwidget_text, context.getResources().getColor(R.color.color_accent));
            views.setTextViewText(R.id.appwidget_text, context.getString(R.string.locstate_nonetwork));
            views.setTextViewText(R.id.appwidget_subtext, "");
            views.setImageViewResource(R.id.img_icon, R.drawable.ic_vpn_status_off_24dp);
            views.setViewVisibility(R.id.appwidget_subtext, View.GONE);
        } else {
            OpenVPNServiceBase.VpnState vpnState = OpenVPNService.getCurrentState();
            SimpleVPNState simpleState = SimpleVPNState.fromVpnState(vpnState);

            // When the VPN is on, the state's description string is formatted with the city and
            // short country code; when it is off, a fixed off text is used whatever the state.
            String dwState = dwOn ?
                    context.getString(simpleState.descriptionRes, dwLocation.getCity(), dwLocation.getCountryShort()) :
                    context.getString(R.string.appwidget_dw_off);

            ArrayList<String> ipAddrs = TentaUtils.getLocalIpAddress();
            // A null list shows '?' with the singular string, and exactly one address also uses
            // it. Two addresses, joined as 'a, b', use the plural string, as does an empty list,
            // which joins to an empty string.
            String ipAddrStr = ipAddrs == null ? "?" :
                    StringUtils.join(ipAddrs.toArray(new String[0]), ", ");
            String ipText = context.getString(
                    ipAddrs == null || ipAddrs.size() == 1 ? R.string.txt_ipaddress : R.string.txt_ipaddresses,
                    ipAddrStr);

            views.setTextViewText(R.id.appwidget_text, dwState);
            // Any line break in the formatted address text becomes ': ', so the subtext stays on
            // one line.
            views.setTextViewText(R.id.appwidget_subtext, ipText.replaceAll("\n", ": "));
            views.setViewVisibility(R.id.appwidget_subtext, View.VISIBLE);
            // Only an on VPN that is connected or connecting gets status styling: connected gives
            // green and the on icon, connecting gives the accent colour and the other icon.
            // Everything else gets the accent colour and the off icon.
            if (dwOn && vpnState.isConnectedOrConnecting()) {
                views.setTextColor(R.id.appwidget_text,
                        context.getResources().getColor(vpnState.isConnected() ? R.color.green : R.color.color_accent));
                views.setImageViewResource(R.id.img_icon, vpnState.isConnected() ?
                        R.drawable.ic_vpn_status_on_24dp :
                        R.drawable.ic_close_vpn_status_off_24dp);
            } else {
                views.setTextColor(R.id.appwidget_text, context.getResources().getColor(R.color.color_accent));
                views.setImageViewResource(R.id.img_icon, R.drawable.ic_vpn_status_off_24dp);
            }
        }

        // On icon click, broadcast ACTION_DEVICEWIDE
        Uri uri = Uri.parse("torbelix.com/appwidget/" + appWidgetId);
        Intent intent = new Intent(context, DeviceWideWidget.class);
        intent.setAction(ACTION_DEVICEWIDE);
        intent.setData(uri);

        // Both pending intents use request code 0 and the same per-widget data, so they differ
        // only by action; FLAG_UPDATE_CURRENT reuses a matching one in place.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.img_icon, pendingIntent);

        // On button click, open app settings
        intent = new Intent(context, DeviceWideWidget.class);
        intent.setAction(ACTION_DEVICEWIDE_SETTINGS);
        intent.setData(uri);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.appwidget_button, pendingIntent);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, this, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Removes the stored target of each deleted widget, using this provider's prefs file
            // and prefix.
            WidgetConfigureActivity.deleteWidgetTargetPref(context, this, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored, so the switch never sees null.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_DEVICEWIDE:
                // The client is initialised before its manager is queried. Without the pro flag,
                // the tap only opens the device-wide settings page instead of toggling.
                ClientUtils.init(context);
                if (!ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue()) {
                    GlobalSettingsActivity.openforPage(context, R.string.settings_dw_vpn);
                } else if (OpenVPNService.checkPermission(context)) {
                    boolean hasRemoteService = OpenVPNService.hasInstance();
                    boolean isVpnOn = OpenVPNService.isVpnOn(context);

                    // With no running service but the flag on, setVpnOn is skipped and the VPN is
                    // only refreshed. Otherwise setVpnOn sets the flag off only when the service
                    // runs and the VPN is on, and on in every other case. A refresh follows only
                    // when setVpnOn returns true.
                    if (!hasRemoteService && isVpnOn ||
                            OpenVPNService.setVpnOn(context, !hasRemoteService || !isVpnOn)) {
                        OpenVPNService.refreshVpn(context, "dw-widget");
                    }
                }
                break;

            case ACTION_DEVICEWIDE_SETTINGS:
                GlobalSettingsActivity.openforPage(context, R.string.settings_dw_vpn);
                break;

            default:
                // Standard widget broadcasts go to AppWidgetProvider, which dispatches them to
                // onUpdate and onDeleted.
                super.onReceive(context, intent);
        }
    }

    @NonNull
    @Override
    public String getWidgetPrefix() {
        return PREF_PREFIX_KEY;
    }

    @NonNull
    @Override
    public String getWidgetPrefs() {
        return PREFS_DW;
    }
}
