/*
 * Runs an Android VPN service that connects the selected zone's location through OpenVPN. It
 * combines network state, zone state and OpenVPN state into one VpnState, which drives
 * notifications, widgets and local broadcasts. onCreate registers the service as a network
 * listener and a VpnStatus state listener, then seeds the state. connect builds a profile for the
 * zone's location and starts OpenVPN on its own thread. OpenVPN state changes are moved to the
 * main thread by updateState and then refresh Status, the widgets, the notification and the
 * broadcast. The static instance lets registerCallback give new subscribers the current state at
 * once.
 */
package com.torbelix.android.services.vpncenter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.torbelix.android.HomeActivity;
import com.torbelix.android.R;
import com.torbelix.android.VpnPermissionActivity;
import com.torbelix.android.components.appbar.AppbarTarget;
import com.torbelix.android.components.widgets.DeviceWideWidget;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.props.PrefProps;
import com.torbelix.android.util.NotificationCenter;
import com.torbelix.android.util.TentaUtils;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.DeviceStateReceiver;
import de.blinkt.openvpn.core.OpenVPNManagement;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Base VPN service that connects zones through OpenVPN and reports their state.
 */
public abstract class ZoneVPNServiceBase extends VpnService
        implements VpnStatus.StateListener, NetworkStatusReceiver.NetworkListener, TentaConnection.VPNBridge {

    protected static final String TAG = "aavpn";
    /**
     * ACTION_LOCATION_STATE_CHANGED carries the zone under EXTRA_ZONE and the VpnState ordinal
     * under EXTRA_LOCATION_STATE; VpnServiceReceiver decodes the ordinal with VpnState.get.
     */
    protected static final String ACTION_LOCATION_STATE_CHANGED = "ZoneVPNService.LocationStateChanged";
    protected static final String ACTION_TURN_OFF_VPN = "ZoneVPNService.TurnOffVpn";
    protected static final String EXTRA_ZONE = "ZoneVPNService.Zone";
    protected static final String EXTRA_LOCATION_STATE = "ZoneVPNService.LocationState";

    /**
     * Set in onCreate and cleared at the end of onDestroy; registerCallback reads it, and null
     * means no running service to query.
     */
    protected static ZoneVPNServiceBase instance = null;

    private NotificationManager notificationManager;
    protected AlarmManager alarmManager;
    private String nativeLibraryDirectory;
    protected LocalBroadcastManager broadcastManager;

    /**
     * Never null once onCreate has run, since it starts as newEmptyZone; Status.calculate and
     * updateNotification dereference it without checks.
     */
    protected Zone activeZone;
    /**
     * Null while no connection is running, including when connect stored a zone whose location is
     * inactive.
     */
    private TentaProfile activeProfile;
    private TentaConnection activeConnection;
    /**
     * Channel id of the last posted notification, used to cancel the old one when the notification
     * type changes.
     */
    private String lastNotificationChannelId;
    private Toast lastToast;

    protected final Status status = new Status();

    /**
     * Built once in onCreate and passed to every TentaConnection.
     */
    private String[] openVpnArgv;
    /**
     * Registered per connection through registerDeviceStateReceiver; null whenever it is not
     * registered.
     */
    private DeviceStateReceiver deviceStateReceiver;

    /**
     * Keeps the last network detailed state and OpenVPN level, and recomputes state on every
     * setter call so it always reflects both inputs plus the current activeZone.
     */
    final protected class Status {

        private static final String STATUS_STRING = "%1$s (net: %2$s : vpn: %3$s)";

        @NonNull
        private NetworkInfo.DetailedState networkState = NetworkInfo.DetailedState.BLOCKED;
        @NonNull
        private ConnectionStatus connectionState = ConnectionStatus.UNKNOWN_LEVEL;
        @NonNull
        protected VpnState state = VpnState.DISCONNECTED;

        /**
         * A null NetworkInfo counts as BLOCKED, which calculate reports as NO_NETWORK unless the
         * zone check comes first.
         */
        void setNetworkState(@Nullable NetworkInfo networkState) {
            this.networkState = networkState == null ? NetworkInfo.DetailedState.BLOCKED : networkState.getDetailedState();
            state = calculate();
        }

        private void setConnectionState(@NonNull ConnectionStatus connectionState) {
            this.connectionState = connectionState;
            state = calculate();
        }

        /**
         * Checks in priority order: zone, then network, then OpenVPN level. For example,
         * LEVEL_CONNECTED with a BLOCKED network still yields NO_NETWORK.
         */
        private VpnState calculate() {
            // check location/zone state first
            if (activeZone.isVpnOn() && !activeZone.isLocationActive())
                return VpnState.LOCATION_DOWN;
            // then network state
            if (networkState == NetworkInfo.DetailedState.BLOCKED) {
                return VpnState.NO_NETWORK;
            }
            // then connection state
            switch (connectionState) {

                case LEVEL_AUTH_FAILED:
                    return VpnState.AUTH_FAILED;

                case LEVEL_CONNECTED:
                    return VpnState.CONNECTED;

                case LEVEL_START:
                    return VpnState.INITIALIZING;

                // Without a break, this case falls through to the CONNECTING cases below while the
                // device still reports connectivity.
                case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
                    if (!NetworkStatusReceiver.isConnected(ZoneVPNServiceBase.this))
                        return VpnState.NO_NETWORK;
                case LEVEL_CONNECTING_SERVER_REPLIED:
                case LEVEL_WAITING_FOR_USER_INPUT:
                case LEVEL_RECONNECTING:
                    return VpnState.CONNECTING;

                // Example: networkState CONNECTED with the zone's VPN on gives INITIALIZING;
                // networkState DISCONNECTED gives NO_NETWORK.
                case LEVEL_NONETWORK:
                    // if the location VPN is on and the network is not down, keep treating it as retrying
                    if (!isConnectionDown() && activeZone.isVpnOn()) {
                        // openvpn is retrying
                        return VpnState.INITIALIZING;
                    }
                    return VpnState.NO_NETWORK;

                case LEVEL_NOTCONNECTED:
                default:
                    return VpnState.DISCONNECTED;
            }
        }

        /**
         * Only the five listed detailed states count as down; any other state, such as CONNECTED
         * or CONNECTING, counts as up.
         */
        private boolean isConnectionDown() {
            switch (networkState) {
                case BLOCKED:
                case DISCONNECTED:
                case DISCONNECTING:
                case FAILED:
                case SUSPENDED:
                    return true;
            }
            return false;
        }

        @Override
        public String toString() {
            // Produces, for example, "CONNECTED (net: CONNECTED : vpn: LEVEL_CONNECTED)".
            return String.format(STATUS_STRING, state, networkState, connectionState);
        }
    }

    /**
     * Most recent state
     */
    public enum VpnState {
        /**
         * Ordinals travel in broadcasts as ints, so reordering these constants changes what
         * receivers decode.
         */
        NO_NETWORK(R.string.locstate_nonetwork),
        INITIALIZING(R.string.locstate_initializing),
        AUTH_FAILED(R.string.locstate_authfailed),
        CONNECTING(R.string.locstate_connecting),
        CONNECTED(R.string.locstate_connected),
        DISCONNECTED(R.string.locstate_disconnected),
        LOCATION_DOWN(R.string.locstate_down);

        /**
         * Used by updateNotification as a format string, with the VPN name as its argument.
         */
        @StringRes
        public final int textResource;

        VpnState(int textResource) {
            this.textResource = textResource;
        }

        /**
         * Maps an ordinal back to a constant; any out-of-range value, including the receiver's
         * default of -1, gives DISCONNECTED.
         */
        public static VpnState get(int i) {
            for (VpnState state : values()) {
                if (state.ordinal() == i) {
                    return state;
                }
            }
            return DISCONNECTED;
        }

        /**
         * INITIALIZING counts as connecting along with CONNECTING and CONNECTED.
         */
        public final boolean isConnectedOrConnecting() {
            return equals(CONNECTED) || equals(CONNECTING) || equals(INITIALIZING);
        }

        public final boolean isConnected() {
            return equals(CONNECTED);
        }
    }

    @Override
    public void onCreate() {
        // Published first, so registerCallback can see the service while the rest of setup runs.
        instance = this;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        broadcastManager = LocalBroadcastManager.getInstance(this);

        nativeLibraryDirectory = getApplicationInfo().nativeLibraryDir;
        openVpnArgv = VPNLaunchHelper.buildOpenvpnArgv(this);

        // Must be set before forceStatusUpdate, because Status.calculate reads activeZone.
        activeZone = newEmptyZone();

        // Listeners are registered before the forced update so the resulting VpnStatus callback
        // reaches updateState.
        NetworkStatusReceiver.registerNetworkListener(this);
        VpnStatus.addStateListener(this);

        forceStatusUpdate();
    }

    @Override
    public void onDestroy() {
        // Disconnects while activeConnection is still set; instance is cleared only after every
        // listener has been removed.
        disconnect();
        unregisterDeviceStateReceiver();
        VpnStatus.removeStateListener(this);
        VpnStatus.flushLog();
        NetworkStatusReceiver.unregisterNetworkListener(this);
        instance = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; clients talk to it through intents and the static callback
        // helpers.
        return null;
    }

    /**
     * Initiate a connection for the provided zone
     *
     * @param zone         - the zone
     */
    protected void connect(@NonNull final Zone zone) {

        // For an inactive location, only the zone is kept, for display. No VPN starts, and
        // calculate reports LOCATION_DOWN if the zone's VPN flag is on.
        if (!zone.isLocationActive()) {
            // save off the zone for offline location display and then exit
            activeZone = zone;
            activeProfile = null;
            activeConnection = null;
            forceStatusUpdate();
            return;
        }

        // When permission is missing, the permission screen is launched and connect returns;
        // onPermissionChecked later refreshes the VPN on approval.
        if (!checkPermission()) {
            return;
        }

        final int locationId = zone.getLocationId();
        Location location = LocationWrapper.getInstance().getLocation(this, locationId);
        // A missing location or profile ends connect silently, leaving the previous zone, profile
        // and connection fields untouched.
        if (location == null) {
            return;
        }

        // The profile UUID is a name-based UUID of "id-city". For example, location 12 in "Paris"
        // always gives "12-Paris" and the same UUID, so TentaProfileManager.get finds the same
        // profile each time.
        String profileName = location.getId() + "-" + location.getCity();
        String tentaProfileUUID = UUID.nameUUIDFromBytes(profileName.getBytes()).toString();
        TentaProfile profile = TentaProfileManager.get(this, tentaProfileUUID);
        if (profile == null) {
            return;
        }
        // The device-wide flag chooses between DEVICE and BROWSER breadth.
        profile.setBreadth(zone.isDwOn() ? ConnectionBreadth.DEVICE : ConnectionBreadth.BROWSER);
        // The allowed-apps set is reset on each connect, so apps from a previous zone do not carry
        // over.
        if (profile.mAllowedAppsVpn == null)
            profile.mAllowedAppsVpn = new HashSet<>();
        else
            profile.mAllowedAppsVpn.clear();

        if (zone.isDwOn()) {
            // In device-wide mode the apps come from the "dw.apps" preference; if that list is
            // empty, the set stays empty.
            List<String> dwApps = PrefProps.get(this, "dw.apps", new String[0]);
            if (null != dwApps && !dwApps.isEmpty()) {
                profile.mAllowedAppsVpn.addAll(dwApps);
            }
        } else {
            // Outside device-wide mode, only this app's own package is allowed.
            profile.mAllowedAppsVpn.add(getPackageName());
        }

        final TentaConnection connection = new TentaConnection(profile, this,
                nativeLibraryDirectory, openVpnArgv);
        connection.updateBuilder(profile);

        // The fields are assigned before the thread starts, so bridge calls such as
        // getActiveConnection already see the new connection.
        activeZone = zone;
        activeProfile = profile;
        activeConnection = connection;

        VpnStatus.setConnectedVPNProfile(profile.getUUIDString());

        // OpenVPN starts on a thread named "S" plus the profile name, so connect returns without
        // waiting for it.
        new Thread(new Runnable() {
            public void run() {
                connection.startOpenVPN(false);
            }
        }, "S" + profile.getName()).start();
    }

    /**
     * Disconnect from the current connection
     */
    protected void disconnect() {
        // done becomes true only when a process thread existed and a stop was requested;
        // stopMayCallCallback holds what stopVPN returned.
        boolean done = false;
        boolean stopMayCallCallback = false;
        if (activeConnection != null && activeConnection.mManagement != null) {
            // sync to make sure we catch the case where stopping has started, but stopVPN called again before it's finished
            synchronized (activeConnection.mProcessLock) {
                if (activeConnection.mProcessThread != null) {
                    done = true;
                    stopMayCallCallback = activeConnection.mManagement.stopVPN(false);
                }
            }
        }
        // State is cleared when nothing was running or when stopVPN returned true; when a stop was
        // requested and stopVPN returned false, the fields are kept.
        if (!done || stopMayCallCallback) {
            activeConnection = null;
            activeProfile = null;
            // The zone stays as activeZone but its VPN flag is cleared, so calculate cannot report
            // LOCATION_DOWN for it and updateNotification stops showing the UNKNOWN or NONETWORK
            // states.
            activeZone.setVpnOn(null, false);
        }
        if (!done) {
            // A forced status refresh happens only when no stop was issued.
            forceStatusUpdate();
        }
    }

    /**
     * Called by the {@link VpnStatus.StateListener} interface
     *
     * @param state -
     * @param msg   -
     */
    @Override
    public void updateState(final String state,
                            final String msg,
                            final int resid,
                            final ConnectionStatus level) {
        // Posting to the main looper means onVpnChanged, and through it Status, the notification
        // and the broadcast, always runs on the main thread, whatever thread reported the change.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onVpnChanged(state, msg, level);
            }
        });
    }

    /**
     * Called by {@link #updateState} on the main thread when VpnStatus changes
     *
     * @param state -
     * @param msg   -
     * @param level -
     */
    protected void onVpnChanged(String state, String msg, ConnectionStatus level) {
        // Status is updated first, so the widgets, notification and broadcast all read the new
        // state.
        status.setConnectionState(level);

        TentaUtils.updateAppWidgets(this, DeviceWideWidget.class);
        updateNotification();
        broadcastState();
    }

    /**
     * Called with the uuid of the connected VPN profile
     *
     * @param uuid -
     */
    @Override
    public void setConnectedVPN(String uuid) {
        if (activeProfile != null) {
            activeProfile.getUUIDString();
        }
    }

    /**
     * Part of {@link NetworkStatusReceiver.NetworkListener} interface
     * Could implement this by calling updateState() <=> VpnStatus.updateStateString()
     * so all state display/update logic implemented there.
     * For now, add separate handling for network state changes here which serves
     * similar functionality.
     *
     * @param activeNetwork - the network being changed to
     * @param networkInfo   - the network status
     */
    @Override
    public void onNetworkChanged(@NonNull SavedNetworkInfo activeNetwork, @Nullable final NetworkInfo networkInfo) {
        // Only recomputes Status; the notification, widgets and broadcast are refreshed on the
        // next onVpnChanged.
        status.setNetworkState(networkInfo);
    }

    /**
     * Subclasses supply the service intent behind the notification's cancel action, wrapped with
     * PendingIntent.getService.
     */
    protected abstract Intent getDisconnectIntent();

    /**
     * Create (or update) the appropriate notification appropriate for current connection and network state
     */
    protected void updateNotification() {
        VpnState state = status.state;
        NotificationCenter type = NotificationCenter.VPN_STATUS;
        // The raw OpenVPN level decides whether a notification is shown at all and of which type;
        // the computed state only supplies its text.
        switch (status.connectionState) {
            case LEVEL_WAITING_FOR_USER_INPUT:
                return; // let openvpn handle it
            case UNKNOWN_LEVEL:
            case LEVEL_NONETWORK:
                // UNKNOWN and NONETWORK levels are shown only while the zone's VPN flag is on.
                if (!activeZone.isVpnOn()) return;
                break;
            case LEVEL_CONNECTED:
                // A connected VPN uses the ongoing type, except on Android TV, which keeps the
                // status type.
                if (!TentaUtils.runningOnAndroidTV(this)) {
                    type = NotificationCenter.VPN_ONGOING;
                }
                break;
            case LEVEL_NOTCONNECTED:
                // LOCATION_DOWN still shows a status notification; any other not-connected state
                // leaves foreground mode and removes the notification.
                if (state == VpnState.LOCATION_DOWN) break;
                stopForeground(true); // don't run in foreground mode
                return;
            default:
                break;
        }

        NotificationCompat.Builder nbuilder = type.create(this, notificationManager);

        // Only VPN_ONGOING drops to PRIORITY_MIN, which is negative. That makes priority < 0
        // select cancel_connection, enables the chronometer, and skips the TV toast.
        int priority = NotificationCompat.PRIORITY_DEFAULT;
        switch (type) {
            case VPN_ONGOING:
                priority = NotificationCompat.PRIORITY_MIN;
                nbuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                break;
            default:
                break;
        }

        String vpnName;
        // Example names: device-wide gives the dw_title string followed by " Paris, FR"; a zone
        // named Work gives "Work / Paris, FR".
        if (activeZone.isDwOn()) {
            vpnName = getString(R.string.dw_title) + " " + getActiveRegion();
        } else {
            vpnName = activeZone.getName() + " / " + getActiveRegion();
        }

        final String title = getString(state.textResource, vpnName);
        // Only a connected state shows the protection summary; every other state repeats the VPN
        // name.
        final String content = state == VpnState.CONNECTED
                ? getProtectionSummary(state, true)
                : vpnName;

        nbuilder.setContentTitle(title);
        nbuilder.setContentText(content);
        nbuilder.setOnlyAlertOnce(true);
        nbuilder.setOngoing(true);
        nbuilder.setAutoCancel(false);
        nbuilder.setDefaults(0);
        nbuilder.setSmallIcon(R.drawable.ic_vpn_lock_white_24px);
        // getConfigureIntent does not read its argument, so a null activeConnection here has no
        // effect.
        nbuilder.setContentIntent(getConfigureIntent(activeConnection));
        nbuilder.setPriority(priority);
        nbuilder.setUsesChronometer(priority == NotificationCompat.PRIORITY_MIN);
        nbuilder.setColor(getResources().getColor(R.color.cyan));
        nbuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        nbuilder.setLocalOnly(true);

        Intent disconnectVPN = getDisconnectIntent();
        PendingIntent disconnectPendingIntent =
                PendingIntent.getService(this, 0, disconnectVPN, 0);
        nbuilder.addAction(R.drawable.ic_menu_close_clear_cancel,
                getString(priority < 0 ? R.string.cancel_connection : R.string.cancel),
                disconnectPendingIntent);

        Notification notification = nbuilder.build();

        // The notification id is the channel id's hashCode, giving each type one fixed id, so
        // notify and startForeground update it in place.
        int channelId = type.channelId.hashCode();
        notificationManager.notify(channelId, notification);
        startForeground(channelId, notification);

        // The old notification is cancelled after the new one is posted and before
        // lastNotificationChannelId is overwritten, because cancelNotification reads the old id.
        // For example, switching from VPN_STATUS to VPN_ONGOING removes the status notification.
        if (lastNotificationChannelId != null && !type.channelId.equals(lastNotificationChannelId)) {
            cancelNotification();
        }
        lastNotificationChannelId = type.channelId;

        // On TV, status-priority changes also appear as a toast; the previous toast is cancelled
        // first so toasts do not stack.
        if (TentaUtils.runningOnAndroidTV(this) && priority >= 0) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (lastToast != null) {
                        lastToast.cancel();
                    }
                    String toastText = String.format(Locale.getDefault(), "%s %s", title, content);
                    lastToast = Toast.makeText(getBaseContext(), toastText, Toast.LENGTH_SHORT);
                    lastToast.show();

                }
            });
        }
    }

    private void cancelNotification() {
        if (lastNotificationChannelId != null)
            notificationManager.cancel(lastNotificationChannelId.hashCode());
    }

    /**
     * Formats the region as "City, CC", for example "Paris, FR".
     */
    private String getActiveRegion() {
        return activeZone.getCity() + ", " + activeZone.getCountryShort();
    }

    /**
     * Handle device status:
     * - connectivity changes
     * - screen on/off
     */
    synchronized void registerDeviceStateReceiver(OpenVPNManagement magnagement) {
        // Registers BroadcastReceiver to track network connection changes.
        IntentFilter filter = new IntentFilter();
        // Watches connectivity changes and screen on and off events for the given OpenVPN
        // management.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);

        deviceStateReceiver = new DeviceStateReceiver(magnagement);
        // Fetch initial network state
        deviceStateReceiver.networkStateChange(this);

        registerReceiver(deviceStateReceiver, filter);
    }

    /**
     * Tolerates a receiver that was never registered, and always leaves the field null; it is
     * synchronized with registration on the service instance.
     */
    synchronized void unregisterDeviceStateReceiver() {
        if (deviceStateReceiver != null)
            try {
                unregisterReceiver(deviceStateReceiver);
            } catch (IllegalArgumentException iae) {
                // receiver was not registered; ignore
            }
        deviceStateReceiver = null;
    }

    /*** implements TentaConnection.VPNBridge ***/

    @Override
    public Context getContext() {
        return getBaseContext();
    }

    @Override
    public Builder createBuilder() {
        // Returns a VpnService.Builder bound to this service.
        return new Builder();
    }

    @Override
    public Looper getLooper() {
        return getMainLooper();
    }

    /**
     * Called when a connection ends. Foreground mode is dropped only if the connection is neither
     * starting nor initializing, and stopForeground(false) keeps the notification visible.
     */
    @Override
    public void endVpnService(@NonNull TentaConnection connection) {
        unregisterDeviceStateReceiver();
        connection.mOpenVPNThread = null;
        if (!connection.mStarting && !connection.initializing) {
            stopForeground(false);
        }
    }

    @Override
    public TentaConnection getActiveConnection() {
        return activeConnection;
    }

    @Override
    public String getSession() {
        // Builds the session title from the current region.
        return getString(R.string.notifcation_title, getActiveRegion());
    }

    @Override
    public PendingIntent getConfigureIntent(@NonNull TentaConnection connection) {
        // Open the zone settings
        Intent intent = new Intent(getBaseContext(), HomeActivity.class);
        // The extra asks HomeActivity to open the zone settings view.
        intent.putExtra("Tenta.Key.Home.ModalView", AppbarTarget.ZONE_SETTINGS.tag);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // The parent stack lets back navigation lead up from HomeActivity; FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing pending intent with request code 0.
        stackBuilder.addParentStack(intent.getComponent());
        stackBuilder.addNextIntent(intent);

        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void resetDeviceStateReceiver(@NonNull final TentaConnection connection) {
        // Both steps run on the main looper in order, using the connection's current management,
        // so the receiver is always replaced and never registered twice.
        new Handler(getLooper()).post(new Runnable() {
            @Override
            public void run() {
                unregisterDeviceStateReceiver();
                registerDeviceStateReceiver(connection.mManagement);
            }
        });
    }

    /*** end of implements TentaConnection.VPNBridge ***/

    private boolean checkPermission() {
        // prepare returns null once the user has approved this app; otherwise the permission
        // activity starts in a new task, as a service context requires, and connecting is refused.
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            Intent i = new Intent(this, VpnPermissionActivity.class);
            i.setAction(Intent.ACTION_MAIN);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            return false;
        }
        return true;
    }

    /**
     * Called by {@link VpnPermissionActivity} with the user's decision
     *
     * @param context     - context to get broadcast mgr
     * @param resultCode if equals {@link Activity#RESULT_OK} user accepted, otherwise rejected.
     * @param data       - intent if {@link Activity#RESULT_OK}
     */
    public static void onPermissionChecked(@NonNull Context context, int resultCode, Intent data) {
        // Only RESULT_OK and RESULT_CANCELED are handled; any other result code does nothing.
        if (resultCode == Activity.RESULT_OK) {
            ZoneVPNService.refreshVpn(context, "permission granted");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel reports a LEVEL_NOTCONNECTED state, logs an Always-on hint on Android N and
            // later, then turns the VPN off.
            VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "",
                    R.string.state_user_vpn_permission_cancelled, ConnectionStatus.LEVEL_NOTCONNECTED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Log a hint for people using Always-on VPN
                VpnStatus.logError(R.string.nought_alwayson_warning);
            }
            ZoneVPNService.turnOffVpn(context, "permission rejected");
        }
    }

    /**
     * Report the current state back to the relevant caller(s)
     */
    private void broadcastState() {
        // Sent through LocalBroadcastManager, so only receivers inside this app get it; the state
        // travels as its ordinal.
        Intent intent = new Intent(ACTION_LOCATION_STATE_CHANGED);
        intent.putExtra(EXTRA_ZONE, activeZone);
        intent.putExtra(EXTRA_LOCATION_STATE, status.state.ordinal());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Forced on service start, with current zone and network state. Allows for a zone which is not turned on
     * to still set current state for later display (without firing up VPN connection).
     */
    private void forceStatusUpdate() {
        // Recomputes only the network side here; the notification and broadcast are refreshed from
        // onVpnChanged, which VpnStatus reaches through updateState.
        status.setNetworkState(NetworkStatusReceiver.getNetworkInfo(this));
        VpnStatus.forceTriggerStateUpdate(this);
    }

    protected String getProtectionSummary(@NonNull VpnState state, boolean forNotification) {
        // A state that is not connected keeps the empty scope, which falls to the default branch
        // and returns dw_protection_none.
        String dw_scope = "";
        if (state.isConnected()) {
            if (activeZone.isDwOn()) {
                // Connected in device-wide mode reads the "dw.apps_logic" preference, defaulting
                // to "all"; zone-only mode uses "one". For example, "some" with forNotification
                // true gives notification_vpn_dw_some.
                dw_scope = PrefProps.getString(this, "dw.apps_logic", "all");
            } else {
                dw_scope = "one";
            }
        }

        String output = null;

        if (null == dw_scope) {
            output = getResources().getString(R.string.dw_protection_none);
            return output;
        }

        switch (dw_scope) {
            case "all":
                output = getResources().getString(
                        forNotification ? R.string.notification_vpn_dw_all : R.string.dw_protection_all);
                break;
            case "some":
                output = getResources().getString(
                        forNotification ? R.string.notification_vpn_dw_some : R.string.dw_protection_some);
                break;
            case "one":
                output = getResources().getString(
                        forNotification ? R.string.notification_vpn_zone : R.string.dw_protection_one);
                break;
            default:
                output = getResources().getString(R.string.dw_protection_none);
        }

        return output;
    }

    /**
     * Listens for both actions on the local broadcast manager. If the service is running, the
     * callback also gets the current zone and state before this returns. The caller must keep the
     * returned receiver for unregisterCallback.
     */
    public static BroadcastReceiver registerCallback(@NonNull Context context, @NonNull VpnServiceCallback callback) {
        BroadcastReceiver receiver = new VpnServiceReceiver(callback);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ZoneVPNServiceBase.ACTION_LOCATION_STATE_CHANGED);
        filter.addAction(ZoneVPNServiceBase.ACTION_TURN_OFF_VPN);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        if (instance != null) {
            // if the service has been started,
            // immediately update latest state and we're done here
            callback.onVpnStateChanged(instance.activeZone, instance.status.state);
        }
        return receiver;
    }

    public static void unregisterCallback(@NonNull Context context, @NonNull final BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Placeholder zone with location id 0 and both VPN and device-wide flags off, so activeZone is
     * never null.
     */
    protected static Zone newEmptyZone() {
        Zone zone = new Zone();
        zone.setLocationId(null, 0);
        zone.setVpnOn(null, false);
        zone.setDwOn(null, false);
        return zone;
    }

    /**
     * Turns local broadcasts back into VpnServiceCallback calls; intents with other actions are
     * ignored.
     */
    public static class VpnServiceReceiver extends BroadcastReceiver {
        @NonNull
        private final VpnServiceCallback callback;

        public VpnServiceReceiver(@NonNull VpnServiceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (ACTION_LOCATION_STATE_CHANGED.equals(intent.getAction())) {
                Zone zone = intent.getParcelableExtra(EXTRA_ZONE);
                // A missing state extra becomes -1 and decodes as DISCONNECTED.
                VpnState state = VpnState.get(intent.getIntExtra(EXTRA_LOCATION_STATE, -1));
                callback.onVpnStateChanged(zone, state);
            } else if (ACTION_TURN_OFF_VPN.equals(intent.getAction())) {
                // The zone is null if the broadcast carried no zone extra.
                Zone zone = intent.getParcelableExtra(EXTRA_ZONE);
                callback.onVpnTurnedOff(zone);
            }
        }
    }

    public interface VpnServiceCallback {
        void onVpnStateChanged(Zone zone, @NonNull VpnState state);

        void onVpnTurnedOff(Zone zone);
    }

    /**
     * get maps an ordinal back to a constant; any out-of-range value gives NONE.
     */
    public enum ConnectionBreadth {
        BROWSER, DEVICE, NONE;

        static ConnectionBreadth get(int i) {
            for (ConnectionBreadth b : values()) {
                if (b.ordinal() == i) {
                    return b;
                }
            }
            return NONE;
        }
    }

}
