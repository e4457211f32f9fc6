/*
 * Runs the device-wide VPN as an Android VpnService: it resolves a location, starts an OpenVPN
 * connection for that location's profile on its own thread, and turns the library's status reports
 * into one VpnState. That state drives a foreground notification, the app widgets and a local
 * broadcast that clients receive through registerCallback. The persisted on, autoconnect and
 * location-id flags live in a database-backed settings store behind static helpers. A Status
 * object combines the latest network state with the latest connection level and recomputes the
 * state whenever either changes. onCreate must run before connect, since it builds the shared
 * OpenVPN arguments and the active location.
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

import com.torbelix.android.GlobalSettingsActivity;
import com.torbelix.android.R;
import com.torbelix.android.VpnPermissionActivity;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.components.widgets.DeviceWideWidget;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.LocationDataSource;
import com.torbelix.android.data.props.PrefProps;
import com.torbelix.android.util.InteractionUtils;
import com.torbelix.android.util.NotificationCenter;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.DeviceStateReceiver;
import de.blinkt.openvpn.core.OpenVPNManagement;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public abstract class OpenVPNServiceBase extends VpnService implements VpnStatus.StateListener, NetworkStatusReceiver.NetworkListener, TentaConnection.VPNBridge {

    protected static final String TAG = "aavpn";

    /**
     * Broadcast action and extra keys shared by broadcastState and VpnServiceReceiver; the state
     * extra carries a VpnState ordinal, which VpnState.get turns back into a constant.
     */
    protected static final String ACTION_LOCATION_STATE_CHANGED = "OpenVPNService.LocationStateChanged";
    protected static final String ACTION_TURN_OFF_VPN = "OpenVPNService.TurnOffVpn";
    protected static final String EXTRA_LOCATION = "OpenVPNService.Location";
    protected static final String EXTRA_LOCATION_STATE = "OpenVPNService.LocationState";

    /**
     * Set in onCreate and cleared in onDestroy; hasInstance and registerCallback read it to find
     * the running service.
     */
    protected static OpenVPNServiceBase instance = null;
    private TentaConnection activeConnection = null;
    private TentaProfile activeProfile = null;
    /**
     * Built once in onCreate and handed to each new TentaConnection, so every connection in this
     * service's life uses the same arguments.
     */
    private String[] openVpnArgv = null;
    /**
     * May be null, and Status.calculate treats null as DISCONNECTED; getActiveRegion dereferences
     * it without a check.
     */
    protected Location activeLocation = null;
    private String nativeLibraryDirectory = null;
    protected LocalBroadcastManager broadcastManager;
    protected AlarmManager alarmManager;
    private NotificationManager notificationManager;
    protected final Status status = new Status();
    /**
     * Channel of the last posted notification, kept so the old notification can be cancelled when
     * the channel switches.
     */
    private String lastNotificationChannelId;
    private Toast lastToast;

    /**
     * Looks up the id through getLocationID, which may choose and persist a fallback location,
     * then loads that row through a fresh DBContext.
     */
    @NonNull
    public static Location getActiveLocation(@NonNull Context context) {
        int locId = getLocationID(context);

        return (Location) LocationDataSource.getData(new DBContext(context, null), ITentaData.Type.LOCATION, locId);
    }

    @Override
    public void onCreate() {
        // Published first so static callers see the service while the rest of setup runs.
        instance = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        nativeLibraryDirectory = getApplicationInfo().nativeLibraryDir;
        openVpnArgv = VPNLaunchHelper.buildOpenvpnArgv(this);
        // Must be set before forceStatusUpdate, because Status.calculate reads activeLocation.
        activeLocation = getActiveLocation(getContext());

        // Listeners are registered before the forced update, so the first computed state already
        // reflects the current network and VPN level.
        NetworkStatusReceiver.registerNetworkListener(this);
        VpnStatus.addStateListener(this);
        forceStatusUpdate();
    }

    @Override
    public void onDestroy() {
        // Disconnect runs before the listeners are removed, so the stop can still reach them.
        disconnect();
        unregisterDeviceStateReceiver();
        VpnStatus.removeStateListener(this);
        VpnStatus.flushLog();
        NetworkStatusReceiver.unregisterNetworkListener(this);
        instance = null;
    }

    /**
     * Starts a connection to the location, or only records it when it is inactive; callers on the
     * main thread return at once because the OpenVPN start runs on a separate thread.
     */
    protected void connect(@NonNull final Location location) {

        // Inactive location: it is remembered but the profile and connection are dropped, so
        // calculate reports LOCATION_DOWN while the VPN flag is on, and no connection is tried.
        if (location.getState() != ITentaData.State.ACTIVE) {
            activeLocation = location;
            activeProfile = null;
            activeConnection = null;
            forceStatusUpdate();
            return;
        }

        // When consent is still needed, checkPermission opens the permission screen and the
        // service stops; onPermissionChecked later refreshes or turns off the VPN.
        if (!checkPermission()) {
            stopSelf();
            return;
        }

        // The profile key is a name-based UUID of "id-city", so a given location always maps to
        // the same profile; for example id 7 in city Oslo hashes the text "7-Oslo". With no stored
        // profile the method returns and leaves the earlier state untouched.
        final TentaProfile profile = TentaProfileManager.get(this,
                UUID.nameUUIDFromBytes((String.valueOf(location.getId()) + "-" + location.getCity()).getBytes()).toString());

        if (profile == null) {
            return;
        }

        // The allowed-apps set is rebuilt on every connect from the "dw.apps" preference, so an
        // earlier list does not carry over; an empty preference leaves the set empty.
        if (profile.mAllowedAppsVpn == null) {
            profile.mAllowedAppsVpn = new HashSet<>();
        } else {
            profile.mAllowedAppsVpn.clear();
        }
        List<String> protectedApps = PrefProps.get(OpenVPNServiceBase.this, "dw.apps", new String[] {});
        if (protectedApps != null && !protectedApps.isEmpty()) {
            profile.mAllowedAppsVpn.addAll(protectedApps);
        }

        final TentaConnection connection = new TentaConnection(profile, this, nativeLibraryDirectory, openVpnArgv);
        connection.updateBuilder(profile);

        // Fields are assigned before the thread starts, so callbacks from the connection, such as
        // getActiveConnection, see the new connection.
        activeLocation = location;
        activeProfile = profile;
        activeConnection = connection;
        VpnStatus.setConnectedVPNProfile(profile.getUUIDString());

        // startOpenVPN runs on its own thread, named "S" plus the profile name.
        Thread connectionThread = new Thread(new Runnable() {
            @Override
            public void run() {
                connection.startOpenVPN(false);
            }
        }, "S" + profile.getName());

        connectionThread.start();
    }

    /**
     * Stops the active OpenVPN process if there is one, then clears the connection and persists
     * VPN off when nothing was running or the stop succeeded. If stopVPN returns false, the fields
     * and the flag stay as they are.
     */
    protected void disconnect() {

        boolean connectionOff = false;
        boolean connectionExists = false;

        if (activeConnection != null && activeConnection.mManagement != null) {
            // The process lock guards the thread check and stopVPN together, so the process cannot
            // start or end between them.
            synchronized (activeConnection.mProcessLock) {
                if (activeConnection.mProcessThread != null) {
                    connectionExists = true;
                    connectionOff = activeConnection.mManagement.stopVPN(false);
                }
            }
        }

        if (!connectionExists || connectionOff) {
            activeConnection = null;
            activeProfile = null;
            // Storing false is always allowed by setVpnOn, so this never opens the subscribe
            // screen.
            setVpnOn(getContext(), false);
        }

        // With a live connection, the next state comes through the VpnStatus listener; without one
        // nothing else would report, so the status is refreshed here.
        if (!connectionExists) {
            // Just update the status
            forceStatusUpdate();
        }
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Reads "dw.on" from the database-backed store, falling back to the default literal.
     */
    public static boolean isVpnOn(@NonNull final Context context) {
        return DataManager
                .getManager(PrefLiterals.Backing.DATABASE, context)
                .getBoolean("dw.on", PrefLiterals.DW_ON_DEFAULT);
    }

    public static boolean isVPNAutoconect(@NonNull final Context context) {
        return DataManager
                .getManager(PrefLiterals.Backing.DATABASE, context)
                .getBoolean("dw.autoconnect", PrefLiterals.DW_AUTOCONNECT_DEFAULT);
    }

    /**
     * A stored id of zero or less means none is set; the fastest or first location passing the VPN
     * filter is used, and it is persisted only when positive. Otherwise the non-positive value is
     * returned.
     */
    public static int getLocationID(@NonNull final Context context) {
        int locationId = DataManager
                .getManager(PrefLiterals.Backing.DATABASE, context)
                .getInt("dw.location_id", PrefLiterals.DW_LOCATION_ID_DEFAULT);

        if (locationId <= 0) {
            locationId = LocationWrapper.getInstance().getFastestOrFirstLocationId(context, LocationWrapper.HAS_VPN_FILTER);
            if (locationId > 0) {
                setLocationID(context, locationId);
            }
        }
        return locationId;
    }

    public static void setLocationID(@NonNull final Context context, final int locationId) {
        DataManager
                .getManager(PrefLiterals.Backing.DATABASE, context)
                .setValue("dw.location_id", locationId);
    }

    public static void setVPNAutoconect(@NonNull final Context context, final boolean autoconnect) {
        DataManager
                .getManager(PrefLiterals.Backing.DATABASE, context)
                .setValue("dw.autoconnect", autoconnect);
    }

    /**
     * Storing true requires ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue(). Otherwise nothing is stored, the subscribe screen is
     * opened and false is returned. Storing false is always allowed. The flag is unboxed, so null
     * throws NullPointerException.
     */
    public static boolean setVpnOn(@NonNull final Context context, final Boolean on) {
        boolean allow = !on || ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue();

        if (allow) {
            DataManager
                    .getManager(PrefLiterals.Backing.DATABASE, context)
                    .setValue("dw.on", on);
        } else {
            // Launched with its parent stack so that back navigation from the subscribe screen has
            // a destination.
            Intent pro = TentaUtils.getSubscribeToProIntent(context, null);
            TaskStackBuilder.create(context).addNextIntentWithParentStack(pro).startActivities();
        }
        return allow;
    }

    /**
     * Runs on the main thread through updateState. The connection state is stored first, so the
     * widgets, notification and broadcast that follow all read the new VpnState.
     */
    protected void onVpnChanged(final String status, final String logmessage, final ConnectionStatus level) {
        this.status.setConnectionState(level);
        TentaUtils.updateAppWidgets(this, DeviceWideWidget.class);
        updateNotification();
        broadcastState();
    }

    @Override
    public void updateState(final String status, final String logmessage, final int localizedResID, final ConnectionStatus level) {
        // VpnStatus may call this from any thread; posting to the main looper orders state changes
        // with the notification and widget work they trigger.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onVpnChanged(status, logmessage, level);
            }
        });
    }

    @Override
    public void setConnectedVPN(String uuid) {
        if (activeProfile != null) {
            activeProfile.getUUIDString();
        }
    }

    @Override
    public void onNetworkChanged(@NonNull SavedNetworkInfo saved, @Nullable NetworkInfo info) {
        status.setNetworkState(info);
    }

    /**
     * Posts or removes the status notification and returns whether one was shown. The channel
     * defaults to the status channel.
     */
    protected boolean updateNotification() {

        VpnState vpnState = status.state;
        NotificationCenter nc = NotificationCenter.VPN_STATUS;
        int priority = 0;

        // LEVEL_CONNECTED switches to the ongoing channel except on Android TV. Not connected
        // drops the foreground notification unless the location is down, so that state stays
        // visible. No network and unknown show only while the VPN flag is on, and waiting for user
        // input shows nothing.
        switch (status.connectionState) {

            case LEVEL_CONNECTED:
                if (!TentaUtils.runningOnAndroidTV(this)) {
                    nc = NotificationCenter.VPN_ONGOING;
                }
                break;

            case LEVEL_NOTCONNECTED:
                if (vpnState != VpnState.LOCATION_DOWN) {
                    stopForeground(true);
                    return false;
                }
                break;

            case LEVEL_NONETWORK:
                if (!isVpnOn(getContext())) {
                    return false;
                }
                break;

            case UNKNOWN_LEVEL:
                if (!isVpnOn(getContext())) {
                    return false;
                }
                break;

            case LEVEL_WAITING_FOR_USER_INPUT:
                return false;

            case LEVEL_START:
            case LEVEL_AUTH_FAILED:
            case LEVEL_CONNECTING_SERVER_REPLIED:
            case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
            case LEVEL_RECONNECTING:
                priority = 0;

        }

        NotificationCompat.Builder nb
                = nc.create(this, notificationManager);

        // The ongoing channel is private on the lock screen and minimum priority; that priority
        // also turns on the chronometer below.
        switch (nc) {
            case VPN_ONGOING:
                nb.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                priority = NotificationCompat.PRIORITY_MIN;
                break;
        }

        // For example, city Oslo and country NO give a zone of the dw_title text plus " Oslo, NO".
        // The title fills the state's string with the zone, and the body shows the protection
        // summary only when connected.
        final String zone = getString(R.string.dw_title) + " " + getActiveRegion();
        final String title = getString(vpnState.textResource, zone);
        final String content = vpnState == VpnState.CONNECTED ? getProtectionSummary(vpnState, true) : zone;

        nb.setContentTitle(title);
        nb.setContentText(content);
        nb.setOnlyAlertOnce(true);
        nb.setOngoing(true);
        nb.setAutoCancel(false);
        nb.setDefaults(0);
        nb.setSmallIcon(R.drawable.ic_vpn_lock_white_24px);
        nb.setContentIntent(getConfigureIntent(activeConnection));
        nb.setPriority(priority);
        nb.setUsesChronometer(priority == NotificationCompat.PRIORITY_MIN);
        nb.setColor(getResources().getColor(R.color.cyan));
        nb.setCategory(Notification.CATEGORY_SERVICE);
        nb.setLocalOnly(true);

        Intent disconnectVPN = getDisconnectIntent();
        // The disconnect action fires the service intent supplied by the subclass.
        PendingIntent disconnectPendingIntent = PendingIntent.getService(this, 0, disconnectVPN, 0);
        nb.addAction(R.drawable.ic_menu_close_clear_cancel,
                getString(priority < 0 ? R.string.cancel_connection : R.string.cancel), disconnectPendingIntent);

        Notification notification = nb.build();
        // The id is the channel id's hash, so each channel has one fixed slot, and the same id is
        // used for notify and startForeground.
        int notificationId = nc.channelId.hashCode();

        notificationManager.notify(notificationId, notification);
        startForeground(notificationId, notification);

        // cancelNotification reads the previous channel id, so it must run before the assignment
        // below; otherwise it would cancel the notification just posted.
        if (lastNotificationChannelId != null && !nc.channelId.equals(lastNotificationChannelId)) {
            cancelNotification();
        }
        lastNotificationChannelId = nc.channelId;

        // On Android TV, non-negative priorities also show a toast of title and content; the
        // previous toast is cancelled so that toasts do not queue up.
        if (TentaUtils.runningOnAndroidTV(this) && priority >= 0) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (lastToast != null) {
                        lastToast.cancel();
                    }
                    final String message = String.format(Locale.getDefault(), "%s %s", title, content);
                    lastToast = Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT);
                    lastToast.show();
                }
            });
        }

        return true;
    }

    private void cancelNotification() {
        if (lastNotificationChannelId != null) {
            notificationManager.cancel(lastNotificationChannelId.hashCode());
        }
    }

    /**
     * Formats "City, CC"; requires a non-null activeLocation.
     */
    private String getActiveRegion() {
        return activeLocation.getCity() + ", " + activeLocation.getCountryShort();
    }

    /**
     * Bound to one connection's management object; a new one is created on each registration.
     */
    private DeviceStateReceiver deviceStateReceiver;

    synchronized void registerDeviceStateReceiver(OpenVPNManagement management) {
        // Registry must be synchronized since the call may come from another thread
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);

        // The new receiver replaces the field without unregistering the old one, so callers such
        // as resetDeviceStateReceiver unregister first.
        deviceStateReceiver = new DeviceStateReceiver(management);


        // Fetch initial network state
        deviceStateReceiver.networkStateChange(this);

        // The initial network state is read before registering, so the receiver starts with a
        // known state before any broadcast arrives.
        registerReceiver(deviceStateReceiver, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * that is ignored and the field is cleared, so a second call does nothing further.
     */
    synchronized void unregisterDeviceStateReceiver() {
        if (deviceStateReceiver != null)
            try {
                this.unregisterReceiver(deviceStateReceiver);
            } catch (IllegalArgumentException iae) {
            }

        deviceStateReceiver = null;
    }

    @Override
    public Context getContext() {
        return getBaseContext();
    }

    @Override
    public VpnService.Builder createBuilder() {
        // Returns a VpnService.Builder bound to this service, which the connection uses to set up
        // the tunnel.
        return new VpnService.Builder();
    }

    @Override
    public Looper getLooper() {
        return getMainLooper();
    }

    /**
     * Called when a connection's OpenVPN thread ends. Foreground is dropped only if the connection
     * is neither starting nor initializing, so a restart keeps the service in the foreground;
     * false keeps the notification.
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
        return getString(R.string.notifcation_title, getActiveRegion());
    }

    /**
     * The connection argument is not read; the intent opens the settings screen on its VPN
     * fragment. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
     * extras.
     */
    @Override
    public PendingIntent getConfigureIntent(@NonNull TentaConnection connection) {
        Intent tintent = new Intent(getBaseContext(), GlobalSettingsActivity.class);
        tintent.putExtra("Tenta.Key.GS.CurrentFragment.TITLE", R.string.settings_dw_vpn);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(tintent.getComponent());
        taskStackBuilder.addNextIntent(tintent);
        return taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * Posted to the main looper, so re-registration runs on that thread; it unregisters first so
     * the old receiver is not left registered.
     */
    @Override
    public void resetDeviceStateReceiver(@NonNull final TentaConnection connection) {
        new Handler(getLooper()).post(new Runnable() {
            @Override
            public void run() {
                unregisterDeviceStateReceiver();
                registerDeviceStateReceiver(connection.mManagement);
            }
        });
    }

    private boolean checkPermission() {
        return checkPermission(this);
    }

    /**
     * VpnService.prepare returns null once consent is granted. Otherwise VpnPermissionActivity is
     * started in a new task, since the context may not be an activity, and false is returned.
     */
    public static boolean checkPermission(@NonNull final Context context) {
        Intent intent = prepare(context);
        if (intent != null) {
            intent = new Intent(context, VpnPermissionActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * RESULT_OK refreshes the VPN; RESULT_CANCELED reports a not-connected state, logs the
     * always-on warning on API 24 and later, and turns the VPN off. Any other result code does
     * nothing.
     */
    public static void onPermissionChecked(@NonNull final Context context, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            OpenVPNService.refreshVpn(context, "permission granted");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "",
                    R.string.state_user_vpn_permission_cancelled, ConnectionStatus.LEVEL_NOTCONNECTED);

            if (Build.VERSION.SDK_INT >= 24) {
                VpnStatus.logError(R.string.nought_alwayson_warning);
            }
            OpenVPNService.turnOffVpn(context, "permission rejected");
        }
    }

    /**
     * The location travels as a parcelable extra and the state as its ordinal; delivery stays
     * inside the app through LocalBroadcastManager.
     */
    private void broadcastState() {
        Intent intent = new Intent(ACTION_LOCATION_STATE_CHANGED);
        intent.putExtra(EXTRA_LOCATION, activeLocation);
        intent.putExtra(EXTRA_LOCATION_STATE, status.state.ordinal());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Refreshes the network state, then asks VpnStatus to re-deliver the current level to this
     * listener, which reaches onVpnChanged through updateState.
     */
    private void forceStatusUpdate() {
        status.setNetworkState(NetworkStatusReceiver.getNetworkInfo(this));
        VpnStatus.forceTriggerStateUpdate(this);
    }

    public interface VpnServiceCallback {
        void onVpnStateChanged(final Location location, @NonNull VpnState vpnState);
        void onVpnTurnedOff(final Location location);
    }

    /**
     * Dispatches the two actions to the callback; a null intent and any other action are ignored.
     */
    public static class VpnServiceReceiver extends BroadcastReceiver {

        @NonNull
        private final VpnServiceCallback callback;

        public VpnServiceReceiver(@NonNull VpnServiceCallback cbk) {
            callback = cbk;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (ACTION_LOCATION_STATE_CHANGED.equals(intent.getAction())) {
                Location location = intent.getParcelableExtra(EXTRA_LOCATION);
                // A missing extra gives -1, which VpnState.get maps to DISCONNECTED.
                VpnState vpnState = VpnState.get(intent.getIntExtra(EXTRA_LOCATION_STATE, -1));
                callback.onVpnStateChanged(location, vpnState);
            } else if (ACTION_TURN_OFF_VPN.equals(intent.getAction())) {
                Location location = intent.getParcelableExtra(EXTRA_LOCATION);
                callback.onVpnTurnedOff(location);
            }
        }
    }

    /**
     * Service intent the notification's disconnect action sends.
     */
    protected abstract Intent getDisconnectIntent();

    /**
     * Ordinals are sent in broadcasts, so sender and receiver rely on this declaration order.
     */
    public enum VpnState {
        NO_NETWORK(R.string.locstate_nonetwork),
        INITIALIZING(R.string.locstate_initializing),
        AUTH_FAILED(R.string.locstate_authfailed),
        CONNECTING(R.string.locstate_connecting),
        CONNECTED(R.string.locstate_connected),
        DISCONNECTED(R.string.locstate_disconnected),
        LOCATION_DOWN(R.string.locstate_down),
        ;
        @StringRes public final int textResource;
        VpnState(@StringRes int tRes) {
            this.textResource = tRes;
        }
        /**
         * Linear search by ordinal; any value out of range, such as -1 or 7, gives DISCONNECTED.
         */
        public static VpnState get(int val) {
            for (VpnState vps : VpnState.values()) {
                if (vps.ordinal() == val) {
                    return vps;
                }
            }
            return DISCONNECTED;
        }

        /**
         * INITIALIZING counts as connecting here, but not as connected.
         */
        public final boolean isConnectedOrConnecting() {
            return equals(CONNECTED) || equals(CONNECTING) || equals(INITIALIZING);
        }
        public final boolean isConnected() {
            return equals(CONNECTED);
        }
    }

    /**
     * Holds the latest network state and connection level and derives the VpnState from them, also
     * reading the outer service's activeLocation and the VPN flag.
     */
    protected final class Status {

        private static final String STATUS_STRING = "%1$s (net: %2$s : vpn: %3$s)";

        @NonNull
        private NetworkInfo.DetailedState networkState = NetworkInfo.DetailedState.BLOCKED;
        @NonNull private ConnectionStatus connectionState = ConnectionStatus.UNKNOWN_LEVEL;

        @NonNull protected VpnState state = VpnState.DISCONNECTED;

        /**
         * Each setter recomputes the state and records it only when it actually changed, so
         * repeated identical updates are not tracked twice.
         */
        void setNetworkState(@Nullable NetworkInfo info) {
            networkState = info == null ? NetworkInfo.DetailedState.BLOCKED : info.getDetailedState();
            VpnState newState = calculate();
            boolean hasChanged = state != newState;
            state = newState;
            if (hasChanged) track();
        }

        private void setConnectionState(@NonNull ConnectionStatus status) {
            connectionState = status;
            VpnState newState = calculate();
            boolean hasChanged = state != newState;
            state = newState;
            if (hasChanged) track();
        }

        /**
         * Checks run in order: no location gives DISCONNECTED, then an inactive location with the
         * VPN flag on gives LOCATION_DOWN, then a blocked network gives NO_NETWORK, and only then
         * is the connection level mapped.
         */
        private VpnState calculate() {
            if (activeLocation == null) return VpnState.DISCONNECTED;
            if (isVpnOn(getContext()) && activeLocation.getState() != ITentaData.State.ACTIVE) {
                return VpnState.LOCATION_DOWN;
            } else if (networkState == NetworkInfo.DetailedState.BLOCKED) {
                return VpnState.NO_NETWORK;
            } else {
                switch (connectionState) {
                    case LEVEL_CONNECTED: return VpnState.CONNECTED;
                    case LEVEL_WAITING_FOR_USER_INPUT:
                    case LEVEL_CONNECTING_SERVER_REPLIED:
                    case LEVEL_RECONNECTING:
                        return VpnState.CONNECTING;
                    case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
                        // When the server has not replied yet, this counts as connecting only if
                        // the device has a network.
                        return NetworkStatusReceiver.isConnected(OpenVPNServiceBase.this) ?
                                VpnState.CONNECTING : VpnState.NO_NETWORK;
                    case LEVEL_AUTH_FAILED: return VpnState.AUTH_FAILED;
                    case LEVEL_START: return VpnState.INITIALIZING;
                    case LEVEL_NONETWORK:
                        // For example, LEVEL_NONETWORK with the network CONNECTED and the VPN flag
                        // on gives INITIALIZING; with the network DISCONNECTED it gives
                        // NO_NETWORK.
                        return !isConnectionDown() && isVpnOn(getContext()) ?
                                VpnState.INITIALIZING : VpnState.NO_NETWORK;
                    case UNKNOWN_LEVEL:
                    case LEVEL_NOTCONNECTED: break;
                }
                return VpnState.DISCONNECTED;
            }
        }

        private boolean isConnectionDown() {
            switch (networkState) {
                case BLOCKED:
                case DISCONNECTING:
                case FAILED:
                case SUSPENDED:
                case DISCONNECTED: return true;
                default: return false;
            }
        }

        /**
         * The transient INITIALIZING and CONNECTING states are not recorded. Any failure while
         * recording is swallowed so that the state update still completes, and getLocationID may
         * persist a fallback id here.
         */
        private void track() {
            switch (state) {
                case INITIALIZING:
                case CONNECTING: break;
                default:
                    try {
                        Context context = OpenVPNServiceBase.this.getApplicationContext();
                        InteractionUtils.record(
                                InteractionUtils.IT.DW_CONNECTION_CHANGE, context, getLocationID(context), state);
                    } catch (Throwable t) {
                    }
            }
        }

        @Override
        public String toString() {
            // For example "CONNECTED (net: CONNECTED : vpn: LEVEL_CONNECTED)".
            return String.format(STATUS_STRING, state, networkState, connectionState);
        }
    }

    /**
     * When not connected, protection is the empty string, which falls to the default "none" text.
     * The "dw.apps_logic" preference defaults to "all", and each known value has separate
     * notification and settings strings.
     */
    protected String getProtectionSummary(@NonNull VpnState vpnState, boolean isNotification) {
        String protection = vpnState.isConnected() ? PrefProps.getString(this, "dw.apps_logic", "all") : "";

        if (protection == null) {
            return getResources().getString(R.string.dw_protection_none);
        }

        switch(protection) {
            case "all":
                return getResources().getString(isNotification ? R.string.notification_vpn_dw_all : R.string.dw_protection_all);
            case "some":
                return getResources().getString(isNotification ? R.string.notification_vpn_dw_some : R.string.dw_protection_some);
            case "one":
                return getResources().getString(isNotification ? R.string.notification_vpn_zone : R.string.dw_protection_one);
            default:
                return getResources().getString(R.string.dw_protection_none);
        }
    }

    /**
     * Registers a local receiver for both actions and, when a service is running, replays its
     * current state at once; the location passed may be null. Keep the returned receiver for
     * unregisterCallback.
     */
    public static BroadcastReceiver registerCallback(@NonNull Context context, @NonNull VpnServiceCallback callback) {
        VpnServiceReceiver receiver = new VpnServiceReceiver(callback);
        IntentFilter filters = new IntentFilter();
        filters.addAction(ACTION_LOCATION_STATE_CHANGED);
        filters.addAction(ACTION_TURN_OFF_VPN);

        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filters);
        OpenVPNServiceBase current = instance;
        if (current != null) {
            callback.onVpnStateChanged(current.activeLocation, current.status.state);
        }

        return receiver;
    }

    public static void unregisterCallback(@NonNull Context context, @NonNull BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is only started.
        return null;
    }
}
