package com.torbelix.android.services.vpncenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.LocationDataSource;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.data.props.PrefProps;
import com.torbelix.android.services.BackgroundJobManager;

import de.blinkt.openvpn.core.ConnectionStatus;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

/**
 * This is the concrete implementation of a VpnService to maintain a Zone's
 * OpenVPN Connection.
 * It covers both types of VPN service, namely the device wide one and
 * the one attached to the browser session.
 */
public class ZoneVPNService extends ZoneVPNServiceBase
{


    /**
     * Starting and stopping the timer must use the same request code and intent, or the
     * FLAG_NO_CREATE lookup in stopDisconnectTimer will not find the alarm.
     */
    private static final int REQ_DISCONNECT_TIMER = 1;
    /**
     * 20 * 1000 = 20000 ms spent initializing or connecting before the location is reported down.
     */
    private static final int VPN_DOWN_TIMEOUT = (int) (20 * DateUtils.SECOND_IN_MILLIS);

    private static final String ACTION_REFRESH_VPN = "ZoneVPNService.RefreshVpn";
    private static final String ACTION_START_BROWSER_VPN = "ZoneVPNService.StartBrowserVpn";
    private static final String ACTION_STOP_BROWSER_VPN = "ZoneVPNService.StopBrowserVpn";
    private static final String ACTION_TIMEOUT_BROWSER_VPN = "ZoneVPNService.TimeoutBrowserVpn";
    private static final String ACTION_LOCATION_DOWN = "ZoneVPNService.LocationDown";
    private static final String EXTRA_SOURCE = "ZoneVPNService.Source"; // Debugging, helpful data about what caused this action to occur

    // Call this every time something about a VPN or the circumstance in which
    // it gets configured has changed.
    public static void refreshVpn(@NonNull final Context context, @Nullable final String source) {
        startService(context, ACTION_REFRESH_VPN, false, source);
    }

    // This is called when a user browser session starts.
    public static void startBrowserVpn(@NonNull final Context context, @Nullable final String source) {
        startService(context, ACTION_START_BROWSER_VPN, false, source);
    }

    // This is called when a user browser session ends.
    public static void stopBrowserVpn(@NonNull final Context context, @Nullable final String source) {
        startService(context, ACTION_STOP_BROWSER_VPN, false, source);
    }

    // This is called when the disconnect timer of an ended browser session runs out.
    public static void timeoutBrowserVpn(@NonNull Context context) {
        startService(context, ACTION_TIMEOUT_BROWSER_VPN, false, null);
    }

    // This is called when the user pushes the 'off' switch for a VPN
    public static void turnOffVpn(@NonNull Context context, @Nullable String source) {
        startService(context, "ZoneVPNService.TurnOffVpn", false, source);
    }

    // This is called when the location of the active zone can't be connected to
    public static void locationDown(@NonNull Context context) {
        startService(context, ACTION_LOCATION_DOWN, false, null);
    }

    /**
     * Utility message to start the device wide vpn at the request of the start on
     * boot functionality. The request is only sent if the auto connect
     * zone is valid and currently VPN and device wide enabled.
     *
     * @param context the application
     */
    public static void bootDeviceWideVpn(@NonNull Context context) {
        final Zone zone = ZoneVPNService.getAutoConnectZone(context);
        if (zone != null) {
            // The zone is read only to gate the request. It is non-null only for a positive
            // auto-connect id whose zone has both the VPN and device wide on.
            ZoneVPNService.startService(context, ACTION_REFRESH_VPN, true, "bootDeviceWideVpn");
        }
    }

    /**
     * A zone reports the live state only if its VPN is on and it shares the active zone's
     * location. Otherwise, or with no running instance, it reports DISCONNECTED.
     */
    public static VpnState getCurrentState(@NonNull final Zone zone2Check) {
        if (instance == null) {
            return VpnState.DISCONNECTED;
        } else {
            if (!zone2Check.isVpnOn() || zone2Check.getLocationId() != instance.activeZone.getLocationId()) {
                return VpnState.DISCONNECTED;
            } else {
                return instance.status.state;
            }
        }
    }

    @NonNull
    public static Zone getActiveZone() {
        // Never null. With no running instance, an empty zone is returned.
        return instance == null ? newEmptyZone() : instance.activeZone;
    }

    /**
     * Summarize the protection state in a way that a user will understand
     *
     * @param state VpnState
     * @return a string description of the current connection state, in a way
     * that the user can understand.
     */
    public static String getProtectionSummary(@NonNull final VpnState state) {
        return instance == null ? "" : instance.getProtectionSummary(state, false);
    }

    public static void reloadConfig(@NonNull final Context context) {
        // A refresh is requested only when reloadConfig returns false.
        final boolean inited = VPNConfig.reloadConfig(context);
        if (!inited) {
            ZoneVPNService.refreshVpn(context, "reloadConfig");
        }
    }

    private static void startService(@NonNull final Context context, @NonNull final String action,
            final boolean foreground, @Nullable final String source) {
        final Intent intent = new Intent(context, ZoneVPNService.class);
        intent.setAction(action);
        if (source != null) {
            intent.putExtra(EXTRA_SOURCE, source);
        }
        // A foreground start is used only on API 26+ and only when the caller asks for it, as the
        // boot path does.
        if (Build.VERSION.SDK_INT >= 26 && foreground) {
            context.startForegroundService(intent);
        } else {
            BackgroundJobManager.startService(context, intent);
        }
    }

    // Reports the active location as down if the VPN stays in the
    // initializing or connecting state for too long. It is started and
    // stopped by ZoneVPNService based on state change events.
    private static class DownHandler extends Handler implements Runnable {
        private final Context context;
        private boolean running;

        private DownHandler(@NonNull Context context) {
            this.context = context;
            this.running = false;
        }

        /**
         * Repeated starts while running do not push the deadline back, so the timeout counts from
         * the first start.
         */
        private void start() {
            if (!running) {
                running = true;
                postDelayed(this, VPN_DOWN_TIMEOUT);
            }
        }

        private void stop() {
            if (running) {
                running = false;
                // Removes every pending callback on this handler, not just this runnable.
                removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void run() {
            // Cleared before reporting so that a later start can post again.
            running = false;
            locationDown(context);
        }
    }

    private final ZoneVPNService.DownHandler downHandler = new ZoneVPNService.DownHandler(this);

    private boolean browserRunning = false;
    private boolean refreshOnDisconnect = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // On restart after kill, intent will come back through as null it seems. Doing
        // the equivalent of ACTION_REFRESH_VPN is appropriate.
        final String action;
        if (intent != null) {
            action = intent.getAction();
            intent.getStringExtra(EXTRA_SOURCE);
        } else {
            action = ACTION_REFRESH_VPN;
        }

        // Depending on the action perform the appropriate handling.
        if (ACTION_REFRESH_VPN.equals(action)) {
            refreshVpn();

        } else if (ACTION_START_BROWSER_VPN.equals(action)) {
            startBrowserVpn();

        } else if (ACTION_STOP_BROWSER_VPN.equals(action)) {
            stopBrowserVpn();

        } else if (ACTION_TIMEOUT_BROWSER_VPN.equals(action)) {
            timeoutBrowserVpn();

        } else if ("ZoneVPNService.TurnOffVpn".equals(action)) {
            turnOffVpn();

        } else if (ACTION_LOCATION_DOWN.equals(action)) {
            locationDown();
        }

        // Sticky, so restarts arrive with a null intent, which is handled as a refresh.
        return START_STICKY;
    }

    private void refreshVpn() {
        final Zone oldZone = activeZone;
        Zone newZone = null;

        // While a browser session runs, the auto-connect zone is skipped and the last active zone
        // is used. Otherwise a valid auto-connect zone becomes the last active zone.
        if (!browserRunning) {
            newZone = getAutoConnectZone(this);
            if (newZone != null) {
                ZoneDataSource.setLastActiveZone(this, newZone.getId());
            }
        }
        if (newZone == null) {
            newZone = ZoneDataSource.getLastActiveZone(new DBContext(this, null));
        }

        if (newZone != null) {
            newZone = newZone.copy();

            // the vpn should only be considered on IF
            // the vpn is on for the zone and either the browser is running or dw is on
            final boolean newZoneVpnOn = newZone.isVpnOn() && (browserRunning || newZone.isDwOn());

            // if the new zone is 'down' because the location has been disabled by the user
            // it is possible for the zoneId to remain the same as the old zone, and therefore
            // we have to check the 'active' flag to see what the current state of the zone is
            final boolean reconnect = oldZone.isVpnOn() && newZoneVpnOn && (
                    (oldZone.getLocationId() != newZone.getLocationId()) ||
                            (oldZone.isLocationActive() != newZone.isLocationActive()) ||
                            (oldZone.isDwOn() != newZone.isDwOn()));

            // A reconnect sets both disconnect and connect.
            final boolean disconnect = reconnect || (oldZone.isVpnOn() && !newZoneVpnOn);
            final boolean connect = reconnect || (!oldZone.isVpnOn() && newZoneVpnOn);
            // This applies only when the VPN state does not change but the zone id or name does.
            // The new zone is then adopted just to update the notification.
            final boolean justRefreshZone = !disconnect && !connect &&
                    (oldZone.getId() != newZone.getId() || !StringUtils.equals(oldZone.getName(), newZone.getName()));

            if (disconnect) {
                disconnect();
            }
            if (connect) {
                // When both are set, connecting waits for the disconnect to finish.
                // LEVEL_NOTCONNECTED then re-runs refreshVpn, which recomputes the zone. Example:
                // location 3 to location 5, both on, means disconnect now and connect after that
                // event.
                if (disconnect) {
                    refreshOnDisconnect = true;
                } else {
                    connect(newZone);
                }
            }

            if (justRefreshZone) {
                activeZone = newZone;
                updateNotification();
            }
        }
    }

    @Override
    protected void onVpnChanged(String longmessage, String shortmessage, ConnectionStatus level) {
        super.onVpnChanged(longmessage, shortmessage, level);

        // The down timer follows every status change.
        updateDownHandler();

        switch (level) {
            case LEVEL_NOTCONNECTED:
                // Cleared before refreshVpn because that call may set it again.
                if (refreshOnDisconnect) {
                    refreshOnDisconnect = false;
                    refreshVpn();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onNetworkChanged(@NonNull SavedNetworkInfo savedNetworkInfo, @Nullable NetworkInfo active) {
        super.onNetworkChanged(savedNetworkInfo, active);
        updateDownHandler();
    }

    private void updateDownHandler() {
        // States not listed leave the timer as it is.
        switch (status.state) {
            case CONNECTING:
            case INITIALIZING:
                downHandler.start();
                break;

            case NO_NETWORK:
            case CONNECTED:
            case DISCONNECTED:
                downHandler.stop();
                break;
        }

    }

    // This means that the ZoneVPN service can't connect, or there is
    // some issue with the location which is causing the locationVpn
    // to shut down.
    private void locationDown() {
        final DBContext dbContext = new DBContext(this, null);
        // The location is looked up by the active zone's location id. Marking it inactive changes
        // the zone's location-active flag, which the refresh then compares.
        final Location location = (Location) LocationDataSource.getData(dbContext, ITentaData.Type.LOCATION, activeZone.getLocationId());
        if (location != null) {
            location.setActive(dbContext, false);
            refreshVpn();
        }
    }

    private void startBrowserVpn() {
        // A pending timeout is cancelled so that an earlier stop cannot end this new session.
        stopDisconnectTimer();
        toggleBrowser(true);
    }

    private void stopBrowserVpn() {
        // The timer restarts from its full length on every stop.
        stopDisconnectTimer();
        startDisconnectTimer();
    }

    private void timeoutBrowserVpn() {
        stopDisconnectTimer();
        toggleBrowser(false);
    }

    private void startDisconnectTimer() {
        // The value is in minutes, default 5, and dividing by 1 leaves it unchanged. For example,
        // 5 sets the alarm 5 minutes from now. A value of zero or less ends the browser VPN at
        // once.
        final int intervals = PrefProps.getInt(this, "to.zone_timeout", 5) / 1;
        if (intervals > 0) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, intervals);

            final Intent displayIntent = new Intent(this, DisconnectTimeoutReceiver.class);
            final PendingIntent disconnectIntent = PendingIntent.getBroadcast(this, REQ_DISCONNECT_TIMER, displayIntent, 0); // same intent is okay
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23+ this lets the alarm fire while the device is idle (Doze).
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), disconnectIntent);

            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), disconnectIntent);
            }
        } else {
            toggleBrowser(false);
        }
    }

    private void stopDisconnectTimer() {
        final Intent displayIntent = new Intent(this, DisconnectTimeoutReceiver.class);
        // FLAG_NO_CREATE returns null when no timer is pending, so there is nothing to cancel.
        final PendingIntent disconnectIntent = PendingIntent.getBroadcast(this, REQ_DISCONNECT_TIMER, displayIntent, PendingIntent.FLAG_NO_CREATE);
        if (disconnectIntent != null) {
            alarmManager.cancel(disconnectIntent);
            disconnectIntent.cancel();
        }
    }

    private void toggleBrowser(boolean activate) {
        // Only a real change triggers a refresh, so repeated calls are no-ops.
        if (browserRunning != activate) {
            browserRunning = activate;
            refreshVpn();
        }
    }

    @Override
    protected Intent getDisconnectIntent() {
        // The notification's disconnect uses the same action as turnOffVpn.
        final Intent intent = new Intent(this, ZoneVPNService.class);
        intent.setAction("ZoneVPNService.TurnOffVpn");
        intent.putExtra(EXTRA_SOURCE, "notification disconnect");
        return intent;
    }

    private void turnOffVpn() {
        final DBContext dbContext = new DBContext(this, null);
        // Nothing happens if the active zone is not found in the database. Otherwise the stored
        // zone's VPN is switched off, listeners get the active zone, and the refresh sees the VPN
        // off and disconnects.
        final int zoneId = activeZone.getId();
        final Zone zone = (Zone) ZoneDataSource.getData(dbContext, ITentaData.Type.ZONE, zoneId);
        if (zone != null) {
            zone.setVpnOn(dbContext, false);

            final Intent intent = new Intent("ZoneVPNService.TurnOffVpn");
            intent.putExtra("ZoneVPNService.Zone", activeZone);
            broadcastManager.sendBroadcast(intent);

            refreshVpn();
        }
    }

    @Nullable
    private static Zone getAutoConnectZone(@NonNull final Context context) {
        int zoneId = Zone.getAutoConnect(context);
        // Ids of zero or less mean there is no auto-connect zone.
        if (zoneId > 0) {
            final DBContext dbContext = new DBContext(context, null);
            final Zone autoConnectZone = (Zone) ZoneDataSource.getData(dbContext, ITentaData.Type.ZONE, zoneId);
            if (autoConnectZone != null && autoConnectZone.isVpnOn() && autoConnectZone.isDwOn()) {
                return autoConnectZone;
            }
        }
        return null;
    }
}
