/*
 * Runs the VPN as an Android service that is driven by intents built in its static helpers and
 * dispatched in onStartCommand to refresh, turn off or location-down handlers. A refresh compares
 * the stored active location with the current one and connects or disconnects to match the VPN-on
 * setting. A location switch is split across two calls: refreshVpn disconnects and sets
 * refreshOnDisconnect, and the later not-connected callback turns the VPN back on and refreshes. A
 * delayed handler watches connection attempts, and if one stays initializing or connecting too
 * long it sends the location-down command, which deactivates that location and refreshes.
 */
package com.torbelix.android.services.vpncenter;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.torbelix.android.R;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.components.widgets.DeviceWideWidget;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.services.BackgroundJobManager;
import com.torbelix.android.util.NotificationCenter;
import com.torbelix.android.util.TentaUtils;

import de.blinkt.openvpn.core.ConnectionStatus;

public class OpenVPNService extends OpenVPNServiceBase
{
    private static final String ACTION_REFRESH_VPN = "OpenVPNService.RefreshVpn";
    private static final String ACTION_LOCATION_DOWN = "OpenVPNService.LocationDown";
    private static final String EXTRA_SOURCE = "OpenVPNService.Source";
    private static final String EXTRA_FOREGROUND = "OpenVPNService.Foreground";
    /**
     * Delay in milliseconds for postDelayed, so a connection attempt gets 20 seconds before its
     * location is reported down.
     */
    private static final int VPN_DOWN_TIMEOUT = 20000;
    private final DownHandler downHandler = new DownHandler(this);
    /**
     * Set only when the location changes while the VPN is on, and cleared by the next
     * LEVEL_NOTCONNECTED callback that reconnects.
     */
    private boolean refreshOnDisconnect = false;

    /**
     * One-shot timer that posts itself as the Runnable. The running flag makes start idempotent,
     * so repeated connecting callbacks do not push the deadline back: it counts from the first
     * start.
     */
    private static class DownHandler extends Handler implements Runnable
    {
        private final Context context;
        private boolean running;

        private DownHandler(@NonNull Context context)
        {
            this.context = context;
            running = false;
        }

        private void start()
        {
            if (running) return;
            running = true;
            postDelayed(this, VPN_DOWN_TIMEOUT);
        }

        private void stop()
        {
            if (!running) return;
            running = false;
            // Drops the pending run so a connection that settles in time never triggers
            // location-down.
            removeCallbacksAndMessages(null);
        }

        @Override public void run()
        {
            // Cleared before firing so a later connecting state can arm a fresh timer.
            running = false;
            OpenVPNService.locationDown(context);
        }
    }

    /**
     * Only the "dw-widget" source asks for a foreground start; every other source, including null,
     * starts in the background.
     */
    public static void refreshVpn(@NonNull Context context, @Nullable String source)
    {
        Context context1 = context;
        // no need to refresh if disconnected
        if (NetworkStatusReceiver.isConnected(context1))
        {
            startService(context1, ACTION_REFRESH_VPN, source != null && source.equals("dw-widget"), source);
        }
    }

    public static void turnOffVpn(@NonNull Context context, @Nullable String source)
    {
        startService(context, "OpenVPNService.TurnOffVpn", false, source);
    }

    public static void locationDown(@NonNull Context context)
    {
        startService(context, ACTION_LOCATION_DOWN, false, null);
    }

    /**
     * Always a foreground start, and only when autoconnect is enabled and a network is present.
     */
    public static void bootDeviceWideVpn(@NonNull Context context)
    {
        if (!isVPNAutoconect(context)) return;

        // only if we have network
        if (!NetworkStatusReceiver.isConnected(context)) return;

        startService(context, ACTION_REFRESH_VPN, true, "bootDeviceWideVpn");
    }

    /**
     * With no running instance the VPN is reported DISCONNECTED.
     */
    public static VpnState getCurrentState()
    {
        if (instance == null) return VpnState.DISCONNECTED;
        return instance.status.state;
    }

    public static String getProtectionSummary(@NonNull VpnState state)
    {
        if (instance == null) return "";
        return instance.getProtectionSummary(state, false);
    }

    /**
     * A refresh follows only when VPNConfig.reloadConfig returns false.
     */
    public static void reloadConfig(@NonNull Context context)
    {
        if (!VPNConfig.reloadConfig(context))
        {
            refreshVpn(context, "reloadConfig");
        }
    }

    public static void powerOff(@NonNull Context context)
    {
        // Set before stopping so getCurrentState reports DISCONNECTED straight away, even before
        // the service is destroyed.
        if (instance != null) instance.status.state = VpnState.DISCONNECTED;
        TentaUtils.updateAppWidgets(context, DeviceWideWidget.class);
        Intent intent = new Intent(context, OpenVPNService.class);
        context.stopService(intent);
    }

    /**
     * On Android O and later a foreground request uses startForegroundService, which obliges the
     * service to call startForeground. That is why refreshVpn calls leaveForeground on every path
     * that posts no notification. Background requests go through BackgroundJobManager.
     */
    private static void startService(@NonNull Context context, @NonNull String action, boolean foreground, @Nullable String source)
    {
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.setAction(action);
        if (source != null) intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_FOREGROUND, foreground);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && foreground)
        {
            context.startForegroundService(intent);
        }
        else
        {
            BackgroundJobManager.startService(context, intent);
        }
    }

    /**
     * START_STICKY lets the system recreate the service with a null intent, which is treated as a
     * refresh. Unknown actions are ignored.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId)
    {
        boolean foreground = false;

        String action;
        if (intent != null)
        {
            action = intent.getAction();
            String source = intent.getStringExtra(EXTRA_SOURCE);
            foreground = intent.getBooleanExtra(EXTRA_FOREGROUND, false);
        }
        else
        {
            // restarted by the system without an intent: restore previous state
            action = ACTION_REFRESH_VPN;
        }

        if (ACTION_REFRESH_VPN.equals(action))
        {
            refreshVpn(foreground);
        }
        else if ("OpenVPNService.TurnOffVpn".equals(action))
        {
            turnOffVpn();
        }
        else if (ACTION_LOCATION_DOWN.equals(action))
        {
            locationDown();
        }

        return START_STICKY;
    }

    @Override public void onDestroy()
    {
        downHandler.stop();
        super.onDestroy();
    }

    /**
     * Calls without arguments, from callbacks, locationDown and turnOffVpn, count as background.
     * refreshVpn(true) sets isForeground to true.
     */
    private void refreshVpn(boolean... foreground)
    {
        boolean isForeground = foreground != null && foreground.length > 0 && foreground[0];

        // When the client manager's pro flow is false, the service powers off instead of touching
        // the VPN.
        if (!ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue())
        {
            if (isForeground) leaveForeground();
            powerOff(this);
            return;
        }

        Location oldLoc = activeLocation;
        Location newLoc = getActiveLocation(getContext());

        if (newLoc == null)
        {
            // cancel the job ...
            if (isForeground) leaveForeground();
            return;
        }

        // On the first refresh the location is only recorded, so the check below takes the
        // same-location branch.
        if (oldLoc == null) activeLocation = newLoc; // init setter
        boolean vpnOn = isVpnOn(getContext());

        // Example: active id 3, new id 5, VPN on. The flag is set, the tunnel is disconnected and
        // id 5 is stored. The reconnect happens later, in onVpnChanged.
        if (oldLoc != null && oldLoc.getId() != newLoc.getId()) // location changed
        {
            if (vpnOn)
            {
                refreshOnDisconnect = true;
                disconnect();
            }
            activeLocation = newLoc;
            // When updateNotification returns false, a foreground start is closed through
            // leaveForeground.
            if (!updateNotification() && isForeground)
            {
                leaveForeground();
            }

        }
        else // same location
        {
            // recreate vpn if needed ...
            if (vpnOn && status.state.equals(VpnState.DISCONNECTED)) connect(newLoc);
            // or disconnect
            if (!vpnOn) disconnect();
            // or do nothing - is already turned off - ok
            if (!updateNotification() && isForeground)
            {
                leaveForeground();
            }
        }
    }

    /**
     * A foreground start must still reach startForeground when there is nothing to show, so a bare
     * status notification is made foreground before the service leaves the foreground again.
     */
    private void leaveForeground()
    {
        NotificationCompat.Builder builder = NotificationCenter.VPN_STATUS.create(this, null);
        builder.setSmallIcon(R.drawable.ic_vpn_lock_white_24px).setContentTitle(getString(R.string.dw_title));
        startForeground(NotificationCenter.VPN_STATUS.channelId.hashCode(), builder.build());
        stopForeground(true);
    }

    /**
     * The timer is re-evaluated on every status change. On LEVEL_NOTCONNECTED a pending location
     * switch is completed by turning the setting on and refreshing; the stored location now
     * matches, so refreshVpn connects to it.
     */
    @Override protected void onVpnChanged(String userPass, String title, ConnectionStatus connectionStatus)
    {
        super.onVpnChanged(userPass, title, connectionStatus);

        updateDownHandler();

        switch (connectionStatus)
        {
            case LEVEL_NOTCONNECTED:
            {
                if (refreshOnDisconnect)
                {
                    refreshOnDisconnect = false;
                    if (setVpnOn(getContext(), true)) refreshVpn();
                }
                break;
            }
        }
    }

    @Override public void onNetworkChanged(@NonNull SavedNetworkInfo networkInfo, @Nullable NetworkInfo activeNetworkInfo)
    {
        super.onNetworkChanged(networkInfo, activeNetworkInfo);

        updateDownHandler();
    }

    /**
     * Connection attempts arm the timer and settled states clear it; states not listed leave it as
     * it is.
     */
    private void updateDownHandler()
    {
        switch (status.state)
        {
            case INITIALIZING:
            case CONNECTING:
            {
                downHandler.start();
                break;
            }
            case NO_NETWORK:
            case CONNECTED:
            case DISCONNECTED:
            {
                downHandler.stop();
                break;
            }
        }
    }

    /**
     * The location is marked inactive in the database and a refresh follows, so the VPN follows
     * whatever location is active afterwards. Nothing happens when no location has been recorded.
     */
    private void locationDown()
    {
        DBContext context = new DBContext(this, null);

        if (activeLocation == null) return;

        activeLocation.setActive(context, false);

        refreshVpn();
    }

    /**
     * The notification's disconnect action is routed through onStartCommand into turnOffVpn.
     */
    @Override protected Intent getDisconnectIntent()
    {
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("OpenVPNService.TurnOffVpn");
        intent.putExtra(EXTRA_SOURCE, "notification disconnect");
        return intent;
    }

    private void turnOffVpn()
    {
        // Clearing the setting first makes the refresh below see vpnOn as false and disconnect,
        // after the shutdown broadcast has announced the current location.
        setVpnOn(getContext(), false);

        Intent shutDown = new Intent("OpenVPNService.TurnOffVpn");
        shutDown.putExtra("OpenVPNService.Location", activeLocation);
        broadcastManager.sendBroadcast(shutDown);
        refreshVpn();
    }
}
