/*
 * Runs the device-wide VPN as an Android VpnService. Static helpers send action intents that
 * onStartCommand routes to refreshVpn, turnOffVpn or locationDown; these compare the stored on
 * flag and chosen location with the active one and call connect or disconnect. connect builds the
 * tun interface and hands its descriptor to an AndroidTunDevice, whose status reports come back
 * through onStatusChanged on the main thread. There, Status combines the tunnel state with network
 * availability from MyNetworkCallback into a VpnState. That VpnState drives the live data, the
 * widgets, the foreground notification and a 40-second DownHandler that reports the location as
 * down when connecting stalls.
 */
package com.torbelix.android.mimic;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.data.DataManager;
import com.torbelix.android.data.PrefLiterals;
import com.torbelix.android.vpn.vpncenter.VpnSyncEntryPointKt;
import com.torbelix.android.logic.R;
import com.torbelix.android.logic.ServiceManager;
import com.torbelix.android.logic.system.AppWidgetManager;
import com.torbelix.android.logic.system.NotificationCenter;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.dns.Dns;
import com.torbelix.android.vpn.Location;
import com.torbelix.android.vpn.MimicSetup;
import com.torbelix.android.repo.props.Prefs;
import com.torbelix.android.utils.AppExecutor;
import com.torbelix.android.utils.TentaUtils;

import interfacing.AndroidTunDevice;
import interfacing.AndroidTunListener;
import interfacing.AndroidTunStats;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Main service for controlling the mimic/tun vpn connection.
 *
 */
public class MimicVpnService extends VpnService implements AndroidTunListener {
    private static final String TAG = "mmvpn";


    // #region Static init-time part (setup, actions API, etc.)

    private static com.torbelix.android.mimic.IntentProvider intentProvider = new com.torbelix.android.mimic.IntentProvider.NotificationIntentProviderImpl();

    /**
     * Replaces the provider behind the configure intent used by connect and updateNotification and
     * the subscribe intent used by setVpnOn; the field is static, so every later call in the
     * process uses it.
     */
    public static void setIntentProvider(com.torbelix.android.mimic.IntentProvider provider) {
        intentProvider = provider;
    }

    /**
     * Turn on VPN if needed (connect to location) or ensure the correct location is active.
     *
     * @param context
     * @param source
     */
    public static void refreshVpn(Context context, String source) {
        // Only the "dw-widget" source asks for a foreground start; a null source counts as not
        // coming from the widget.
        boolean isWidget = source != null && source.equals("dw-widget");
        startService(context, ACTION_REFRESH_VPN, isWidget, source);
    }

    /**
     * Disconnect and turn off VPN.
     *
     * @param context
     * @param source
     */
    public static void turnOffVpn(Context context, String source) {
        startService(context, ACTION_TURN_OFF_VPN, false, source);
    }

    /**
     * Sends ACTION_LOCATION_DOWN without a foreground start; DownHandler calls this when
     * connecting takes too long.
     */
    public static void locationDown(Context context) {
        startService(context, ACTION_LOCATION_DOWN, false, null);
    }

    /**
     * Run the VPN connection at phone boot-time, if that setting is on.
     *
     * @param context
     */
    public static void bootDeviceWideVpn(Context context) {
        // The boot start is a foreground one; nothing is sent when autoconnect is off.
        if(isVPNAutoconnect(context)) {
            startService(context, ACTION_REFRESH_VPN, true, "bootDeviceWideVpn");
        }
    }

    /**
     * From Android O, a foreground request goes through startForegroundService, which obliges the
     * service to call startForeground soon; refreshVpn(boolean) does that whenever the foreground
     * extra is true. Without the flag, or on older releases, ServiceManager starts it.
     */
    private static void startService(Context context, String action, boolean startFg, String source) {
        Intent intent = new Intent(context, MimicVpnService.class);
        intent.setAction(action);
        if(source != null) intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_FOREGROUND, startFg);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && startFg) {
            context.startForegroundService(intent);
        } else {
            ServiceManager.startService(context, intent);
        }
    }

    /**
     * Action strings that onStartCommand routes, plus the extra keys that carry the caller's
     * source and the foreground flag.
     */
    private static final String
        ACTION_REFRESH_VPN = "MimicVpnService.RefreshVpn",
        ACTION_TURN_OFF_VPN = "MimicVpnService.TurnOffVpn",
        ACTION_LOCATION_DOWN = "MimicVpnService.LocationDown",
        EXTRA_FOREGROUND = "MimicVpnService.Foreground",
        EXTRA_SOURCE = "MimicVpnService.Source";

	/**
	 * Whether the service is currently created.
	 */
	public static boolean running = false;

    /**
     * Starts as DISCONNECTED before any service exists. onStatusChanged sets it with setValue on
     * the main thread, and powerOff sets it with postValue, which works from any thread.
     */
    private static final MutableLiveData<VpnState> stateLd = new MutableLiveData<>(VpnState.DISCONNECTED);

    /**
     * Live state of the vpn connection. The widgets follow it as well.
     * @return
     */
    public static LiveData<VpnState> getState() {
        return stateLd;
    }

    /** The same live state, as Kotlin callers read it (MimicVpnService.state). */
    public static final LiveData<VpnState> state = stateLd;

    /**
     * 1. state -> DISCONNECTED
     * 2. stop service
     * @param context
     */
    public static void powerOff(Context context) {
        // Observers and widgets see DISCONNECTED right away; stopping the service then runs
        // onDestroy, which disconnects.
        stateLd.postValue(VpnState.DISCONNECTED);
        AppWidgetManager.INSTANCE.updateWidgets(context);
        context.stopService(new Intent(context, MimicVpnService.class));
    }


    // #endregion Static init-time part (setup, actions API, etc.)




    private static final int VPN_DOWN_TIMEOUT = 40000; // ms
    /**
     * 10,000,000,000 ns is 10 seconds, passed to startController as the connect timeout.
     */
    private static final long TUN_CONNECT_TIMEOUT = 10000000000L; // ns
    /**
     * 2,000,000,000 ns is a 2-second reconnect delay for the controller.
     */
    private static final long TUN_RECONNECT_DELAY = 2000000000L; // ns

    private ConnectivityManager connectivityManager;
    private NotificationManager notificationManager;
    private MyNetworkCallback networkCallback;
    private String lastNotificationChannelId;
    private Toast lastToast;

    /**
     * Built together with the service; Handler's no-argument constructor binds it to the Looper of
     * the creating thread, which here is the service's main thread.
     */
    private final DownHandler downHandler = new DownHandler(this);

    private final Status status = new Status();

    /**
     * The location being served now, even when it is down and no tunnel runs; null means nothing
     * is active. refreshVpn compares it with the stored location.
     */
    private Location activeLocation;
    /** The location of the running service's tunnel (activeLocation), read by ConnectionStatus. */
    static volatile Location currentLocation;
    /**
     * Non-null only between a successful startController in connect and the stop in disconnect.
     */
    private AndroidTunDevice activeTunDevice;
    /**
     * Set when refreshVpn has to disconnect before connecting elsewhere; onStatusChanged
     * reconnects once the tunnel reports STOPPED.
     */
    private boolean refreshOnDisconnect = false;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system passes when it restarts a sticky service, is treated as
        // a plain refresh without a foreground start.
        boolean startFg = false;
        String action =  ACTION_REFRESH_VPN, source = null;
        if(intent != null) {
            action = intent.getAction();
            source = intent.getStringExtra(EXTRA_SOURCE);
            startFg = intent.getBooleanExtra(EXTRA_FOREGROUND, false);
        }
        if(ACTION_REFRESH_VPN.equals(action)) {
            refreshVpn(startFg);
        } else if(ACTION_TURN_OFF_VPN.equals(action)) {
            turnOffVpn();
        } else if(ACTION_LOCATION_DOWN.equals(action)) {
            locationDown();
        }
        // START_STICKY lets the system recreate the service after it is killed, which leads back
        // here with a null intent.
        return START_STICKY;
    }

    /// Handling the connection. Refresh the settings + database and react to them. ///

    /**
     * Adjust the settings + activate the corresponding VPN state.
     */
    private void refreshVpn(boolean... startFg) {
    	// Calls from inside the service pass nothing, and that means no foreground start.
    	final boolean fg = startFg != null && startFg.length > 0 && startFg[0];
        final Location last = activeLocation;
        // When the "dw.on" flag is off, next is null, so the steps below tear down whatever runs.
        final Location next = isVpnOn(this) ? getActiveLocation(this) : null;
        final boolean disc = last != null, conn = next != null;
		// dirty means something runs and should keep running, but either to another location id or
		// to a location whose up/down state flipped. For example, last is id 3 and up while next
		// is id 3 and now down: that is dirty, so both down and up become true.
		final boolean dirty = conn && disc && (last.getId() != next.getId()
			|| (last.getState() == 1) != (next.getState() == 1));
        // Cases: nothing active and the flag on gives only up; something active and the flag off
        // gives only down; dirty gives both; the same unchanged location gives neither.
        final boolean up = dirty || (conn && !disc );
        final boolean down = dirty || (disc && !conn);
        if(down) disconnect();
        if(up) {
            // disconnect clears "dw.on" through setVpnOn(false), so the new connection waits. When
            // STOPPED arrives, onStatusChanged sets the flag again and calls refreshVpn.
            if(down) refreshOnDisconnect = true; // wait for disconnected state
            else connect(next);
        }
        if(fg) {
            // updateNotification calls startForeground only when a location is active and the
            // state is not DISCONNECTED.
            updateNotification();
            // A foreground start must still reach startForeground when there is nothing to show.
            if(activeLocation == null || status.state == VpnState.DISCONNECTED) {
                NotificationCompat.Builder b = NotificationCenter.VPN_STATUS.create(this, notificationManager);
                b.setSmallIcon(R.drawable.ic_vpn_lock).setContentTitle(getString(R.string.dw_title));
                // The placeholder uses the hash of the VPN_STATUS channel id as its notification
                // id, the same id updateNotification uses for that channel.
                startForeground(NotificationCenter.VPN_STATUS.channelId.hashCode(), b.build());
                // Removing the placeholder right after the required startForeground call leaves no
                // status notification on screen.
                stopForeground(true);
            }
        }
    }

    /**
     * Intent for the notification's action button; it comes back into onStartCommand as
     * ACTION_TURN_OFF_VPN with the source "notification disconnect".
     */
    protected Intent getDisconnectIntent() {
        Intent i = new Intent(this, MimicVpnService.class);
        i.setAction(ACTION_TURN_OFF_VPN);
        i.putExtra(EXTRA_SOURCE, "notification disconnect");
        return i;
    }

    /**
     * Turn off the vpn connection, by setting the "dw.on" pref.
     */
    private void turnOffVpn() {
        // Turning off never needs pro authorization, so false is always written before refreshVpn
        // sees the flag off and disconnects.
        setVpnOn(this, false);
        refreshVpn();
    }

    private void updateDownHandler() {
        // Only CONNECTING arms the timer. Because of the running flag, later CONNECTING updates
        // leave a pending timer alone, so the 40 seconds count from the first one. LOCATION_DOWN
        // matches no case and leaves the timer as it is.
        switch (status.state) {
         case CONNECTING:
            downHandler.start();
            break;
         case NO_NETWORK:
         case CONNECTED:
         case DISCONNECTED:
            downHandler.stop();
            break;
        }
    }

    /**
     * The case for when this mimic-location is detected as down.
     *
     * Set location state to down, then {@link #refreshVpn()} to re-attempt connection.
     */
    private void locationDown() {
        final Location location = activeLocation;
        // When no location is active there is nothing to mark, for example if the timer fires
        // after a disconnect.
        if(location == null) return;
        // Marks the location inactive in the repository so that refreshVpn can see the changed
        // state and handle it as dirty.
        HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository().activateLocation(location.getId(), false);
        refreshVpn();
    }

    @Override
    public void onCreate() {
		// Cleared again in onDestroy.
		running = true;

        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// A new instance starts with no active location, which also clears the static copy that an
		// earlier instance may have left.
		currentLocation = activeLocation = null;
        // The callback must exist before forceStatusUpdate, which calls it.
        networkCallback = new MyNetworkCallback();
		// An empty NetworkRequest builder is used; each matching network that becomes available is
		// added to activeNetworks.
		connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        // force state to current connection state
        forceStatusUpdate();
    }

    @Override
    public void onDestroy() {
		// disconnect runs before the callback is unregistered because its status update goes
		// through networkCallback.
		disconnect();
		connectivityManager.unregisterNetworkCallback(networkCallback);
		running = false;
    }


    /// Handling low-level android vpn part. ///

    private void connect(Location loc) {
        // Any state other than 1 counts as down. The location is recorded as active without a
        // tunnel, so Status.calculate reports LOCATION_DOWN.
        if(loc.getState() != 1) {
            // location down
            currentLocation = activeLocation = loc;
            activeTunDevice = null;
            forceStatusUpdate();

            return;
        }

        // Without VPN consent the service stops itself; onPermissionChecked later turns the user's
        // answer into a refresh or a turn-off.
        if(!checkPermission()) {
            stopSelf();
            return;
        }

        // loc must exist and must not be down at this point
        MimicSetup setup = VpnSyncEntryPointKt.retrieveFastestManager(getApplicationContext()).getFastestMimic(loc.getId(), 6L);

        VpnService.Builder builder = new Builder()
            .setMtu(1480)
            .addAddress("172.16.16.1", 24)
            .setConfigureIntent(intentProvider.getDWConfigureIntent(this));
        // Empty DNS strings are skipped, so zero, one or two servers may be set.
        if(setup.getDns() != null) {
            Dns dns = setup.getDns();
            if(!dns.getIpv4_1().isEmpty()) builder.addDnsServer(dns.getIpv4_1());
            if(!dns.getIpv4_2().isEmpty()) builder.addDnsServer(dns.getIpv4_2());
        }

        String ip = setup.getIpAddress().toAddr().getHostAddress();
        String port = Integer.toString(setup.getPort());
        // Routes everything except the tunnel server's own address, so packets to the server leave
        // outside the tunnel.
        excludeIp(builder, ip);
        // A missing or empty "dw.apps" list routes every app except the package that
        // applySelectedApps disallows.
        List<String> apps = Prefs.getList("dw.apps");
        applySelectedApps(builder, apps);
        ParcelFileDescriptor pfd = builder.establish();
        // establish returns null when the app is not prepared as a VPN, for example after consent
        // was revoked. The on flag is then cleared and the status refreshed.
        if(pfd == null) {
            // permission error
            setVpnOn(this, false);
            forceStatusUpdate();
            return;
        }
        // detachFd hands ownership of the descriptor to the tun device; the ParcelFileDescriptor
        // no longer closes it.
        int fd = pfd.detachFd();
        AndroidTunDevice tunDev = new AndroidTunDevice(fd, 1480L);
        try {
            // Passes the server address and port, the CA, the 10 s connect timeout, the 2 s
            // reconnect delay, 4L, and this service as the listener that receives onStatusChanged.
            tunDev.startController(ip, port, VPNConfig.getCA(), TUN_CONNECT_TIMEOUT,
				TUN_RECONNECT_DELAY, 4L, this);
        } catch (Exception e) {
            // A failed start is rethrown unchecked, and the fields below stay unset.
            throw new RuntimeException(e);
        }
        // The location and device are recorded only after the controller has started.
        currentLocation = activeLocation = loc;
        activeTunDevice = tunDev;
    }

    private void disconnect() {
        boolean skipUpdate = false;
		if(activeTunDevice != null) {
			try {
                // Errors while stopping are ignored so that the fields are still cleared.
                activeTunDevice.stopController(3000L);
			} catch(Exception e) { /* ignore */ }
			activeTunDevice = null;
            // When a tunnel was stopped, no status update is forced here; the status then changes
            // through the listener's onStatusChanged calls.
            skipUpdate = true;
		}
        if(activeLocation != null) {
            currentLocation = activeLocation = null;
            // This cleared flag is why a location switch in refreshVpn must turn the flag on again
            // before reconnecting.
            setVpnOn(this, false);
        }
        if(!skipUpdate) forceStatusUpdate();
    }

    /**
     * Route everything except the given address: starting from the lowest bit, flip each bit
     * (clearing the one below it) and add the resulting subnet.
     */
    private static void excludeIp(Builder builder, String ipa) {
        try {
            byte[] ba = InetAddress.getByName(ipa).getAddress();
            // The prefix starts at the full address length and drops by one per bit, so 32 routes
            // are added for IPv4 and 128 for IPv6.
            int prefix = ba.length * 8;
            for (int i = ba.length - 1; i >= 0; i--) {
                for (int j = 0; j < 8; j++) {
                    ba[i] ^= 1 << j;
                    int prevBit = j - 1;
                    int prevByte;
                    // At bit 0, the bit below is bit 7 of the next byte; for the last byte that
                    // index is past the end, so nothing is cleared.
                    if (prevBit < 0) {
                        prevBit = 7;
                        prevByte = i + 1;
                    } else {
                        prevByte = i;
                    }
                    if (prevByte < ba.length) {
                        ba[prevByte] = (byte) (~(1 << prevBit) & ba[prevByte]);
                    }
                    builder.addRoute(InetAddress.getByAddress(ba).getHostAddress(), prefix);
                    prefix--;
                }
            }
        } catch (UnknownHostException e) {
            // getByName on a literal address does no name lookup; any failure is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    private void applySelectedApps(Builder builder, List<String> pkgList) {
        // With no selection, every app is routed except the "com.torbelix.android" package. With a
        // selection, only the listed packages are routed and this app's own package is never
        // added. Allowed and disallowed lists are never mixed on one builder, and packages that
        // are not installed are ignored.
        if(pkgList == null || pkgList.isEmpty()) {
            try {
                builder.addDisallowedApplication("com.torbelix.android");
            } catch (PackageManager.NameNotFoundException ex) {
                // else, ignore
            }
            return;
        }
        for (String pkg : pkgList) {
            try {
                if(!getPackageName().equals(pkg))
                    builder.addAllowedApplication(pkg);
            } catch (PackageManager.NameNotFoundException ex) {
                // else, ignore
            }
        }
    }


    /// Exterior helpers ///

    public static Location getActiveLocation(Context context) {
        // Resolves through getLocationID, which may first pick and store a default location.
        return HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository().getLocation(getLocationID(context));
    }

    public static boolean isVPNAutoconnect(Context context) {
        return DataManager.of(PrefLiterals.Backing.DATABASE, context).getBoolean("dw.autoconnect", PrefLiterals.DW_AUTOCONNECT_DEFAULT);
    }

    public static boolean isVpnOn(Context context) {
        return DataManager.of(PrefLiterals.Backing.DATABASE, context).getBoolean("dw.on", PrefLiterals.DW_ON_DEFAULT);
    }

    /**
     * @param context
     * @param on is on state
     * @return true if the client authorization (if any) succeeded.
     */
    public static boolean setVpnOn(Context context, Boolean on) {
        // Turning off is always allowed; turning on requires the client to be pro.
        final boolean isOnAuthorized = !on || ClientManagerInjectionUtilsKt.retrieveClientManager(context).getClient().isPro();
        if(isOnAuthorized) {
            DataManager.of(PrefLiterals.Backing.DATABASE, context).setValue("dw.on", on);
            return true;
        }
        // Without pro the flag is left unchanged and the subscribe screen opens with its parent
        // stack; the caller gets false.
        Intent intent = intentProvider.getSubscribeToProIntent(context, null);
        TaskStackBuilder.create(context).addNextIntentWithParentStack(intent).startActivities();
        return false;
    }

    public static long getLocationID(Context context) {
        // Stored as an int preference and widened to long.
        long id = DataManager.of(PrefLiterals.Backing.DATABASE, context).getInt("dw.location_id", PrefLiterals.DW_LOCATION_ID_DEFAULT);
        // Zero or below means no location has been chosen. The fastest or first known location is
        // then used and stored if it is positive; otherwise the non-positive value is returned.
        if (id <= 0) {
            id = VpnSyncEntryPointKt.retrieveFastestManager(context).getFastestOrFirstLocationId();
            if(id > 0) setLocationID(context, id);
        }
        return id;
    }

    public static void setLocationID(Context context, long id) {
        DataManager.of(PrefLiterals.Backing.DATABASE, context).setValue("dw.location_id", id);
    }

    /// Handle notifications and status updates ///

    protected void updateNotification() {
        final VpnState state = status.state;
        if(activeLocation == null || state == VpnState.DISCONNECTED) {
            // With nothing to show, the service leaves the foreground and removes its
            // notification.
            stopForeground(true);
            return;
        }

        final PendingIntent pendingIntent;
        final NotificationCenter NotC;
        final boolean isAndroidTv = TentaUtils.runningOnAndroidTV(this);
        int importance = 0;

        // A connected tunnel on a non-TV device gets the ongoing channel at PRIORITY_MIN (-2);
        // every other case, and every case on Android TV, uses the status channel at priority 0.
        if(state == VpnState.CONNECTED && !isAndroidTv) {
            NotC = NotificationCenter.VPN_ONGOING;
            importance = NotificationCompat.PRIORITY_MIN;
        } else {
            NotC = NotificationCenter.VPN_STATUS;
        }

        // The id of the channel.
        String id = NotC.channelId;
        NotificationCompat.Builder builder = NotC.create(this, notificationManager);
        switch (NotC) {
            case VPN_ONGOING:
                // Hide sensitive content on the lock screen.
                builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                break;
        }

        // The subtitle joins the dw_title string, the city and the short country. It fills the
        // title's format argument and, when connected, is replaced by the protection summary.
        String subtitle = getString(R.string.dw_title) + " " + activeLocation.getCity() +
			", " + activeLocation.getCountryShort();
        String title = getString(state.textResource, subtitle);
        if(state == VpnState.CONNECTED) subtitle = getProtectionSummary(state);

        builder.setContentTitle(title);
        builder.setContentText(subtitle);
        builder.setOnlyAlertOnce(true);
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        builder.setDefaults(0);
        builder.setSmallIcon(R.drawable.ic_vpn_lock);
        builder.setContentIntent(intentProvider.getDWConfigureIntent(this));
        builder.setPriority(importance);

        // Only the ongoing notification shows a chronometer; setWhen below sets its start.
        builder.setUsesChronometer(importance == NotificationCompat.PRIORITY_MIN);
        builder.setColor(getResources().getColor(R.color.color_accent));
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setLocalOnly(true);

        AndroidTunDevice tc = activeTunDevice;
        if (tc != null && importance == NotificationCompat.PRIORITY_MIN) {
            AndroidTunStats stats = tc.stats();
            // Uptime in nanoseconds divided by 1,000,000 gives milliseconds. An uptime of
            // 90,000,000,000 ns sets when to now minus 90,000 ms, so the chronometer shows 1:30.
            builder.setWhen(System.currentTimeMillis() - stats.getUptimeNano()/1000_000);
        }

        pendingIntent = PendingIntent.getService(this, 0, getDisconnectIntent(), 0);
        // Only PRIORITY_MIN is below zero, so the ongoing notification reads "disconnect" and the
        // status one reads cancel; both send the same turn-off intent.
        String action = importance < 0 ? getString(R.string.disconnect) : getString(android.R.string.cancel);
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, action, pendingIntent);

        Notification n = builder.build();
        // The id comes from the channel id, so each channel has one notification slot, and
        // startForeground ties the service to it.
        int notificationId = id.hashCode();
        notificationManager.notify(notificationId, n);
        startForeground(notificationId, n);
        // When the channel changed, the old channel's notification is cancelled.
        // lastNotificationChannelId is updated only afterwards because cancelNotification reads
        // the previous value.
        if(lastNotificationChannelId != null
            && !id.equals(lastNotificationChannelId)) cancelNotification();
        lastNotificationChannelId = id;

        // On TV the importance is always 0, so every update there also shows a toast; it runs on
        // the main thread and cancels the previous toast first.
        if (isAndroidTv && importance >= 0) {
            // Show a toast message.
            final String toastMessage = subtitle;
            final String defaultTitle = title;
            AppExecutor.mainThread().execute(() -> {
                if (lastToast != null) lastToast.cancel();
                String message = String.format(Locale.getDefault(), "%s %s", defaultTitle, toastMessage);
                lastToast = Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT);
                lastToast.show();
            });
        }
    }

    private void cancelNotification() {
        String id = lastNotificationChannelId;
        if(id != null) notificationManager.cancel(id.hashCode());
    }

    private boolean checkPermission() {
        // prepare returns an intent only while user consent is still needed. VpnPermissionActivity
        // is launched in its place, with NEW_TASK because it starts from a service context.
        Intent intent = prepare(this);
        if(intent != null) {
            intent = new Intent(this, VpnPermissionActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return false;
        }
        return true;
    }

    public static void onPermissionChecked(Context context, int resultCode) {
        // Result codes other than OK and CANCELED are ignored.
        if(resultCode == Activity.RESULT_OK) {
            refreshVpn(context, "permission granted");
        } else if(resultCode == Activity.RESULT_CANCELED) {
            turnOffVpn(context, "permission rejected");
        }
    }

    /// Implement AndroidTunListener, for receiving updates from vpn ///

    @Override
    public void onStatusChanged(long status) {
        // The work is posted to the main thread, where the network callbacks and DownHandler also
        // change this service's state.
        AppExecutor.mainThread().execute(() -> {
            // The long code is used as an index into MimicState: 0 is STOPPED and 5 is STOPPING.
            final MimicState state = MimicState.get((int) status);
            // Status is updated first so that the live data, notification and down handler below
            // all read the new state.
            this.status.setMimicState(state);
            networkCallback.handleMimicState(state);
            AppWidgetManager.INSTANCE.updateWidgets(MimicVpnService.this);
            stateLd.setValue(this.status.state);
            updateNotification();
            updateDownHandler();
            // Completes the switch that refreshVpn deferred: the flag cleared by disconnect is set
            // again, and the new connection starts only if pro authorization passes.
            if(state == MimicState.STOPPED && refreshOnDisconnect) {
                refreshOnDisconnect = false;
                if(setVpnOn(this, true)) refreshVpn(); // allow authorization/pro
            }
        });
    }

    private void forceStatusUpdate() {
        // The network status is recomputed first, then the tunnel status; with no tunnel, code 0
        // maps to STOPPED.
        networkCallback.forceUpdate();
        AndroidTunDevice tc = activeTunDevice;
        onStatusChanged(tc != null ? tc.status() : 0L);
    }

    private enum MimicState {
        STOPPED, STARTING, STARTED, RECONNECTING, SLEEPING, STOPPING;

        public static MimicState get(int ordinal) {
            // An ordinal outside 0 to 5 throws ArrayIndexOutOfBoundsException.
            return MimicState.values()[ordinal];
        }
    }

    /**
     * Combines the tunnel's MimicState, network availability and the service's activeLocation into
     * the single VpnState published through stateLd; each setter recomputes the state at once.
     */
    private final class Status {
        private static final String STATUS_STRING = "%1$s (net: %2$s : vpn: %3$s)";

        private MimicState mimicState = MimicState.STOPPED;
        private boolean networkConnected;
        protected VpnState state = VpnState.DISCONNECTED;

        void setNetworkConnected(boolean connected) {
            networkConnected = connected;
            setState(calculate(), connected ? "net-connected" : "net-disconnected");
        }

        private void setMimicState(MimicState mimicState) {
            this.mimicState = mimicState;
            setState(calculate(), mimicState.toString());
        }

        private void setState(VpnState newState, String trace) {
            if (newState != VpnState.CONNECTING) {
                final VpnState oldState = state;
            }
            state = newState;
        }

        private VpnState calculate() {
            // Checks run in order of precedence: with a STARTED tunnel but no network the result
            // is NO_NETWORK, and a down location gives LOCATION_DOWN whatever the tunnel reports.
            if (activeLocation == null) return VpnState.DISCONNECTED;
            if (activeLocation.getState() != 1) return VpnState.LOCATION_DOWN;
            if (!networkConnected) return VpnState.NO_NETWORK;

            switch (mimicState) {
             case SLEEPING:
             case STARTING:
             case RECONNECTING:
                return VpnState.CONNECTING;
             case STARTED:
                return VpnState.CONNECTED;
             case STOPPING:
             case STOPPED:
                return VpnState.DISCONNECTED;
            }

            // Reached only for a value that no case covers.
            throw new RuntimeException("Unhandled state: " + mimicState);
        }

        @Override
        public String toString() {
            // Produces, for example, "CONNECTED (net: true : vpn: STARTED)".
            return String.format(STATUS_STRING, state, networkConnected, mimicState);
        }
    }

    /**
     * A one-shot timer: start posts itself for 40,000 ms and stop removes it, and the running flag
     * makes both safe to repeat. When it fires, it goes through startService instead of calling
     * the service directly.
     */
    private static class DownHandler extends Handler implements Runnable {
        private final Context context;
        private boolean running;

        private DownHandler(Context context) {
            this.context = context;
            running = false;
        }

        private void start() {
            if(running) return;
            running = true;
            postDelayed(this, VPN_DOWN_TIMEOUT);
        }

        private void stop() {
            if(!running) return;
            running = false;
            // The null token removes every pending callback and message of this handler.
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // Reset before firing so that a later CONNECTING can arm the timer again.
            running = false;
            MimicVpnService.locationDown(context); // will start service
        }
    }

    protected String getProtectionSummary(VpnState state) {
        // The app-scope preference is read only while connected; otherwise the empty string falls
        // through to the zone text.
        final String apps = state.isConnected() ? Prefs.getString("dw.apps_logic", "all") : "";
        if(apps == null) return getResources().getString(R.string.notification_vpn_zone);

        // "all" and "some" have their own texts; every other value, including "one", gives the
        // zone text.
        switch (apps) {
         case "all":
            return getResources().getString(R.string.notification_vpn_dw_all);
         case "some":
            return getResources().getString(R.string.notification_vpn_dw_some);
         case "one":
        }
        return getResources().getString(R.string.notification_vpn_zone);
    }

    /**
     * Tracks the networks that ConnectivityManager reports. Each callback moves to the main thread
     * before it touches activeNetworks, so the set changes only there. Any tracked network counts
     * as connected for Status, and trouble on the tunnel's network bounces the controller.
     */
    class MyNetworkCallback extends ConnectivityManager.NetworkCallback {
        /**
         * Insertion order is kept, so the last element iterated is the most recently added
         * network.
         */
        private final Set<Network> activeNetworks = new LinkedHashSet<>();
        private Network mimicNetwork;

        void handleMimicState(MimicState state) {
            // On STARTING or RECONNECTING, the newest active network is taken as the one the
            // tunnel runs over; STOPPING clears it, and other states keep it.
            switch (state) {
             case STARTING:
             case RECONNECTING:
                mimicNetwork = null;
                for (Network network : activeNetworks) mimicNetwork = network; // the last one wins
                break;
             case STOPPING:
                mimicNetwork = null;
                break;
            }
        }

        void forceUpdate() {
            onNetworkChanged();
        }

        @Override
        public void onAvailable(Network network) {
            AppExecutor.mainThread().execute(() -> {
                activeNetworks.add(network);
                onNetworkChanged();
            });
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            // onLosing only bounces the controller; the network stays in the set until onLost.
            AppExecutor.mainThread().execute(() -> onLosingCommon(network));
        }

        @Override
        public void onLost(Network network) {
            AppExecutor.mainThread().execute(() -> {
                // Removed before onNetworkChanged so the connectivity check sees the loss.
                activeNetworks.remove(network);
                onLosingCommon(network);
                onNetworkChanged();
            });
        }

        private void onLosingCommon(Network network) {
            // Bounces only when the affected network is the tunnel's and a device exists.
            if(network.equals(mimicNetwork) && activeTunDevice != null)
                activeTunDevice.bounceController();
        }

        private void onNetworkChanged() {
            // Connected means at least one tracked network. The down handler is updated next
            // because the state may have entered or left CONNECTING.
            status.setNetworkConnected(!activeNetworks.isEmpty());
            updateDownHandler();
        }
    }
}
