package com.torbelix.android.services.mimic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.DnsDataSource;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.props.VPNProps;
import com.torbelix.android.services.vpncenter.DNS;
import com.torbelix.android.services.vpncenter.LocationWrapper;
import com.torbelix.android.services.vpncenter.MimicNode;
import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import wrapper.DNSConfig;
import wrapper.DialerConfig;
import wrapper.MimicFeedback;
import wrapper.MimicTunnel;

/**
 * This class manages (low-level) persistence-related things, like handling
 * the actual mimic tunnel and holding its associated data.
 * <p>
 * It also holds dns settings for the tunnel.
 * <p>
 * Projects which wish to use this headlessly, such as the Vault, can instantiate
 * mimic manager instances via the static methods {@code forBrowser} and {@code forVault}.
 * Make sure to call {@code tearDownForVault()} for a respective vault instance when no longer in use.
 */
public abstract class MimicManager implements IMimicManager {

    /**
     * Replaced by forBrowser once its looper thread has ended, and cleared by
     * tearDownBrowserManager.
     */
    private static BrowserManager browserManager;
    private static VideoDownloaderManager videoDownloaderManager;
    private static final SparseArray<VaultManager> vaultManagers = new SparseArray<>();

    /**
     * Obtain a {@code MimicManager} instance for browser related services.
     */
    public static IBrowserManager forBrowser() {
        // A manager whose looper thread has ended cannot be revived, so a new instance with a
        // fresh thread replaces it.
        if (browserManager == null || !browserManager.isValid()) {
            browserManager = new BrowserManager();
        }
        return browserManager;
    }

    /**
     * Obtain a {@code MimicManager} instance for vault related services.
     * The vault constitutes of (groupId, vaultId), which are internally used to lookup
     * the correct instance from the global map.
     */
    public static IVaultManager forVault(int groupId, int vaultId) {
        // Every access to the map, including the validity check and replacement, happens under the
        // map's lock.
        int key = keyForVault(groupId, vaultId);
        synchronized (vaultManagers) {
            VaultManager manager = vaultManagers.get(key);
            // A dead or missing entry is replaced in place, so the key always maps to a manager
            // with a live thread.
            if (manager == null || !manager.isValid()) {
                manager = new VaultManager();
                vaultManagers.put(key, manager);
            }
            return manager;
        }
    }

    /**
     * Tear down the vault identified by (groupId, vaultId), if live.
     */
    public static void tearDownForVault(int groupId, int vaultId) {
        int key = keyForVault(groupId, vaultId);
        synchronized (vaultManagers) {
            VaultManager manager = vaultManagers.get(key);
            if (manager != null) {
                // The entry is removed after destroy, so the next forVault for the same pair
                // builds a new manager.
                manager.destroy();
                vaultManagers.remove(key);
            }
        }
    }

    /**
     * Tear down all active vault instances.
     */
    public static void tearDownVaultManagers() {
        synchronized (vaultManagers) {
            for (int i = 0; i < vaultManagers.size(); i++) {
                // Every instance is destroyed before the map is cleared. destroy only posts to and
                // quits the instance's own looper, so it does not change the map during the loop.
                vaultManagers.valueAt(i).destroy();
            }
            vaultManagers.clear();
        }
    }

    /**
     * Obtain a {@code MimicManager} instance for video downloader related services.
     */
    public static IVideoDownloaderManager forVideoDownloader() {
        if (videoDownloaderManager == null || !videoDownloaderManager.isValid()) {
            videoDownloaderManager = new VideoDownloaderManager();
        }
        return videoDownloaderManager;
    }

    /**
     * Destroy the video-downloader instance.
     */
    public static void tearDownVideoDownloaderManager() {
        if (videoDownloaderManager != null) {
            videoDownloaderManager.destroy();
            videoDownloaderManager = null;
        }
    }

    /**
     * Destroy the browser instance.
     */
    public static void tearDownBrowserManager() {
        if (browserManager != null) {
            browserManager.destroy();
            browserManager = null;
        }
    }

    /**
     * Disconnects the active tunnel and stops the looper thread.
     */
    void destroy() {
        // The disconnect is posted before quitSafely because quitSafely still delivers messages
        // that are already due, so this one runs. Delayed retries that are still pending are
        // dropped. Like any task without its own preRun, this disconnect only runs if the active
        // tunnel is CONNECTED at that moment.
        getLooper().postMessage(new TunnelDisconnect(false, 0));
        getLooper().quitSafely();
    }

    @Override
    public final boolean isValid() {
        // HandlerThread.getLooper returns null once the thread is no longer alive, so this turns
        // false after destroy has taken effect.
        return getLooper().getLooper() != null;
    }

    @Override
    public final boolean isAlive(int locationId) {
        MimicTunnelWrapper activeTunnel = getLooper().callback.activeTunnel;
        return isValid() && activeTunnel != null && activeTunnel.isAlive(locationId);
    }

    @Override
    public void connect(@NonNull Context context, int locationId, int dnsVpnId) {
        // With no network, nothing is posted and no callback fires.
        if (!NetworkStatusReceiver.isConnected(context)) {
            return;
        }
        MimicNode fastestMimic = LocationWrapper.getFastestMimic(context, locationId);
        DBContext dbContext = new DBContext(context, null);
        // A dnsVpnId of 0 or below means the tunnel gets no DNS profile.
        DNS dns = dnsVpnId > 0 ? (DNS) DnsDataSource.getData(dbContext, ITentaData.Type.DNS, dnsVpnId) : null;
        // If the location has no mimic node, nothing is posted and callers hear nothing.
        if (fastestMimic != null) {
            // The "tenta.ca" property is handed to the tunnel as its CA certificate.
            getLooper().postMessage(new TunnelConnect(fastestMimic, VPNProps.getString(context, "tenta.ca"), dns));
        }
    }

    @Override
    public void disconnect(int locationId) {
        // With considerLocationId set, the active tunnel is closed only if it targets this
        // locationId.
        getLooper().postMessage(new TunnelDisconnect(true, locationId));
    }

    @Override
    public void setDnsConfig(@NonNull DNS dns) {
        // SetDnsConfig keeps the default preRun, so it is dropped, not queued, unless a tunnel is
        // CONNECTED when it runs.
        getLooper().postMessage(new SetDnsConfig(dns));
    }

    @Override
    public MimicState getCurrentState(@NonNull Zone zone) {
        // Reports DISCONNECTED when the active tunnel targets a different location.
        return getLooper().getCurrentState(zone.getLocationId());
    }

    @Override
    public MimicState getCurrentState(int locationId) {
        return getLooper().getCurrentState(locationId);
    }

    @Override
    public void registerCallback(@NonNull MimicConnectionCallback callback) {
        getLooper().registerCallback(callback);
    }

    @Override
    public void unregisterCallback(@NonNull MimicConnectionCallback callback) {
        getLooper().unregisterCallback(callback);
    }

    private static int keyForVault(int groupId, int vaultId) {
        // For example, group 2 and vault 5 give key 2005. Keys stay distinct only while vaultId is
        // between 0 and 999.
        return groupId * 1000 + vaultId;
    }

    @NonNull
    protected abstract MimicLooper getLooper();

    //region PRIVATE MEMBERS, CONSTANTS

    private static final int REPOST_DELAY_MILLIS = 100;
    /**
     * Lower bound in milliseconds between two statistics updates sent to listeners for one tunnel.
     */
    private static final int STATS_PUBLISH_MILLIS = 2000;

    //endregion

    /**
     * Base inner class for the primary worker thread of this instance.
     */
    class MimicLooper extends HandlerThread {

        @NonNull
        protected final MimicLooperCallback callback = new MimicLooperCallback();
        protected final ArrayList<MimicConnectionCallback> callbacks = new ArrayList<>();

        MimicLooper(String name) {
            super(name);
        }

        MimicLooper(String name, int priority) {
            super(name, priority);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
        }

        /**
         * Create a handler that will provide access to the callback implementation,
         * which runs in the looper thread.
         */
        private Handler createHandler() {
            // Passing the callback sends every message to MimicLooperCallback.handleMessage on
            // this thread.
            return new Handler(getLooper(), callback);
        }

        /**
         * High level method to post a message to this looper.
         */
        final void postMessage(@NonNull MimicTask task) {
            postMessage(task, 0);
        }

        /**
         * High level method to post a message to this looper.
         */
        final void postMessage(@NonNull MimicTask task, long delayMillis) {
            Handler handler = createHandler();
            Message message = new Message();
            message.obj = task;
            // delayMillis 0 queues the task behind the messages that are already due.
            handler.sendMessageDelayed(message, delayMillis);
        }

        /**
         * High level method to post a message to this looper.
         *
         * @return Returns the given data when completed.
         * In case of a timeout the data will possess an error message.
         */
        @NonNull
        final BlockingTaskResponse postMessage(@NonNull MimicTask task,
                                               @NonNull BlockingTaskResponse data,
                                               @NonNull CountDownLatch latch,
                                               int timeout) {
            // The blocking variant waits on the caller's thread, so it must not be called from
            // this looper's own thread.
            Handler handler = createHandler();
            Message message = new Message();
            message.obj = task;
            handler.sendMessage(message);

            boolean completed = false;
            try {
                // timeout is in seconds. An interrupt is handled the same way as a timeout.
                completed = latch.await(timeout, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            if (!completed) {
                // On timeout, data.data becomes a String, so callers that check for a typed result
                // see a failure.
                data.data = "Timeout in " + task.toString();
            }

            return data;
        }

        /**
         * Returns a connected state only if connected to the given {@code locationId}.
         */
        private MimicState getCurrentState(int locationId) {
            if (callback.activeTunnel != null && callback.activeTunnel.isTargeting(locationId)) {
                return callback.activeTunnel.getState();
            } else {
                return MimicState.DISCONNECTED;
            }
        }

        /**
         * Listen for connection changes.
         */
        private void registerCallback(@NonNull MimicConnectionCallback callback) {
            // Registering the same listener twice has no effect. Duplicates are found with equals.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        /**
         * Stop listening for connection changes.
         */
        private void unregisterCallback(@NonNull MimicConnectionCallback callback) {
            callbacks.remove(callback);
        }

        /**
         * To be overridden.
         */
        protected void onStateConnected() {
        }

        /**
         * To be overridden.
         */
        protected void onStateDisconnected() {
        }

        /**
         * Each {@code MimicManager} instance is only in charge of manipulating
         * one single active tunnel at a time so it can achieve atomic state.
         * The required callback for running this on its own HandlerThread.
         */
        class MimicLooperCallback implements Handler.Callback {

            /**
             * Created/destroyed from within looper thread only.
             */
            @Nullable
            MimicTunnelWrapper activeTunnel;


            @Override
            public boolean handleMessage(@NonNull Message msg) {
                try {
                    // Messages that carry no task are consumed and ignored.
                    if (!(msg.obj instanceof MimicTask)) {
                        return true;
                    }
                    MimicTask task = (MimicTask) msg.obj;

                    // This is computed before preRun so that every task decides against the same
                    // snapshot of the tunnel state.
                    boolean activeTunnelConnected =
                            activeTunnel != null && activeTunnel.getState().isConnected();
                    // Run pre-operations that are better suited to inside the looper thread.
                    if (!task.preRun(activeTunnelConnected)) {
                        // A task refused by preRun is dropped, not retried.
                        return true;
                    }
                    // If flagged, repost for delayed retry.
                    if (!task.run(callback)) {
                        // The task is reposted every 100 ms, with no limit, until run returns true
                        // or the looper quits.
                        postMessage(task, REPOST_DELAY_MILLIS);
                    }
                    // Returning false lets Handler.handleMessage run as well. A plain Handler does
                    // nothing there.
                    return false;
                } catch (Exception e) {
                    // A task that throws is dropped and not retried.
                    return true;
                }
            }
        }
    }

    /**
     * Helper wrapper for the actual tunnel, contains also meta data
     * such as the state of the tunnel, as well as other useful methods.
     */
    public final class MimicTunnelWrapper {

        /**
         * Null until open() runs. Set before tunnelConnect is called, so close() can reach it even
         * if connecting threw.
         */
        protected MimicTunnel tunnel;

        /**
         * Current state. Default until tunnel created.
         */
        @NonNull
        private volatile IMimicManager.MimicState state = IMimicManager.MimicState.INVALID;
        /**
         * The actual mimic node info.
         */
        @NonNull
        final MimicNode mimicNode;

        MimicTunnelWrapper(@NonNull MimicNode mimicNode) {
            this.mimicNode = mimicNode;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof MimicTunnelWrapper)) return false;
            MimicTunnelWrapper that = (MimicTunnelWrapper) other;
            // Wrappers whose tunnel has not been created never compare equal, not even to
            // themselves. Equality needs the same tunnel id and the same location.
            return that.tunnel != null && tunnel != null
                    && that.tunnel.id().equals(tunnel.id())
                    && that.mimicNode.getLocationId() == mimicNode.getLocationId();
        }

        @NonNull
        MimicNode getMimicNode() {
            return mimicNode;
        }

        /**
         * Determines if this tunnel wrapper is related to the location, and in addition,
         * is in an acceptable state, which is either {@code CONNECTING/CONNECTED}.
         */
        private boolean isAlive(int locationId) {
            // The tunnel's numeric status is used as a MimicState ordinal, so the enum order must
            // match the status codes the tunnel reports.
            setState(IMimicManager.MimicState.values()[(int) tunnel.status()]);
            if (mimicNode.getLocationId() != locationId) return false;
            return state.isConnectedOrConnecting();
        }

        /**
         * The current state of this tunnel.
         */
        public IMimicManager.MimicState getState() {
            // A wrapper without a tunnel reports DISCONNECTED rather than INVALID once this has
            // been called.
            if (tunnel == null) {
                setState(IMimicManager.MimicState.DISCONNECTED);
            }
            return state;
        }

        /**
         * Internally used to change state.
         * See {@code getState()}.
         */
        public void setState(IMimicManager.MimicState state) {
            this.state = state;
        }

        /**
         * True if state is in {@code CONNECTED}{@code getState()}.
         */
        public boolean isConnected() {
            return state == IMimicManager.MimicState.CONNECTED;
        }

        void open(@NonNull String caCert, @Nullable DNS dnsConfig) {
            // Without a tunnel, state is forced to INVALID so that the switch opens a new one.
            if (tunnel == null) {
                state = IMimicManager.MimicState.INVALID;
            }
            // CONNECTING and CONNECTED fall through the switch without any action, so open never
            // replaces a tunnel that is in use.
            switch (state) {
                // From a static disconnected state only.
                case INVALID:
                case UNKNOWN:
                case DISCONNECTING:
                case DISCONNECTED:
                    tunnel = new MimicTunnel(2000L, new MimicWrapperFeedback(this)); // the read limit the live MimicManager uses
                    String mimicNodeAddr = mimicNode.getIPAndPort();
                    try {
                        DialerConfig config = new DialerConfig();
                        config.setCACert(caCert);
                        if (dnsConfig != null) {
                            config.setDNSConfig(makeDNSConfig(dnsConfig));
                        }
                        // On failure, the state becomes DISCONNECTED and listeners are told.
                        tunnel.tunnelConnect(mimicNodeAddr, config);
                    } catch (Exception e) {
                        state = IMimicManager.MimicState.DISCONNECTED;
                        final int locationId = mimicNode.getLocationId();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<MimicConnectionCallback> callbacks
                                        = new ArrayList<>(getLooper().callbacks);
                                for (MimicConnectionCallback callback : callbacks) {
                                    callback.onMimicStateChanged(locationId, IMimicManager.MimicState.DISCONNECTED);
                                }
                            }
                        });
                    }
                    break;
            }
        }

        boolean close() {
            // Actually close the tunnel if created.
            if (tunnel != null) {
                try {
                    // On failure, false is returned before any state changes, and the caller keeps
                    // this wrapper as the active tunnel.
                    tunnel.tunnelDisconnect();
                } catch (Exception e) {
                    return false;
                }
            }
            // Reset state.
            state = IMimicManager.MimicState.DISCONNECTED;
            // Clean up internals.
            getLooper().onStateDisconnected();
            return true;
        }

        /**
         * Create actual DNS configuration object.
         * <p>
         * Set of rules:
         * 1) At least 1 IP MUST be specified.
         * 2) If DoT is in use, at least 1 hostname MUST be specified.
         * 3) If DoT is in use and there are fewer hostnames than IPs, the last hostname
         * is repeated for the remaining IPs.
         */
        DNSConfig makeDNSConfig(@NonNull DNS dnsConfig) throws Exception {
            String hostName;
            // When TLS is on, the resulting config always has as many hostnames as IPs.
            int deltaIPs = dnsConfig.getIp4Addresses().size();
            int deltaHostnames = 0;
            if (deltaIPs == 0) {
                throw new RuntimeException("No IP addresses were specified!");
            }
            // Instantiate the dns object.
            DNSConfig dnsData = new DNSConfig();
            // Ip addresses.
            for (String ip : dnsConfig.getIp4Addresses()) {
                dnsData.addIP(ip);
            }
            // Hostnames if DoT requested.
            if (dnsConfig.isTLSEnabled()) {
                deltaHostnames = dnsConfig.getHostNames().size();
                if (deltaHostnames == 0) {
                    throw new RuntimeException("TLS requested, but no hostnames were specified!");
                }
                // Set hostnames based on IPs' deltas.
                int minDelta = Math.min(deltaIPs, deltaHostnames);
                // Always overwritten, because minDelta is at least 1 at this point.
                hostName = "";
                // Example: IPs [a, b, c] with hostnames [h1] give h1, h1, h1. IPs [a, b] with
                // hostnames [h1, h2, h3] give h1, h2, and h3 is ignored.
                for (int i = 0; i < minDelta; i++) {
                    hostName = dnsConfig.getHostNames().get(i);
                    dnsData.addHostname(hostName);
                }
                // Backfill the remaining IPs with the last hostname.
                for (int i = minDelta; i < deltaIPs; i++) {
                    dnsData.addHostname(hostName);
                }
            }

            return dnsData;
        }

        boolean isTargeting(int locationId) {
            return mimicNode.getLocationId() == locationId;
        }

        @Override
        public String toString() {
            return tunnel == null ? "(-1)" : tunnel.id() + state + " -- " + mimicNode;
        }
    }

    /**
     * Disconnect from the active tunnel. Default implementation
     * regardless of which location the mimic is attached to.
     */
    private class TunnelDisconnect extends MimicTask {

        private final int locationId;
        private final boolean considerLocationId;

        /**
         * considerLocationId false closes whatever tunnel is active. This is the form used by
         * destroy and TunnelConnect.
         */
        private TunnelDisconnect(boolean considerLocationId, int locationId) {
            this.locationId = locationId;
            this.considerLocationId = considerLocationId;
        }

        @Override
        boolean run(@NonNull MimicLooper.MimicLooperCallback callback) {
            doDisconnect(callback);
            return true;
        }

        /**
         * Also used by {@code TunnelConnect}.
         *
         * @return False if closing the active tunnel failed.
         */
        boolean doDisconnect(@NonNull MimicLooper.MimicLooperCallback callback) {
            if (callback.activeTunnel == null) {
                return true;
            }

            // Work with local refs.
            final int locationId = callback.activeTunnel.getMimicNode().getLocationId();
            // If need none or currently attached mimic is the one to disconnect.
            if (!considerLocationId || callback.activeTunnel.isTargeting(this.locationId)) {
                // Attempt to disconnect first.
                boolean closed = callback.activeTunnel.close();
                // The failed tunnel stays active, and no DISCONNECTED notification is sent.
                if (!closed) {
                    return false;
                }
                // Successfully closed.
                callback.activeTunnel = null;
                // Notify caller.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<MimicConnectionCallback> callbacks
                                = new ArrayList<>(getLooper().callbacks);
                        for (MimicConnectionCallback callback : callbacks) {
                            callback.onMimicStateChanged(locationId, IMimicManager.MimicState.DISCONNECTED);
                        }
                    }
                });
            }
            // Also true when the active tunnel targets another location. In that case nothing is
            // closed.
            return true;
        }
    }

    /**
     * To connect to a mimic we need its node's IP:port endpoint.
     * <p>
     * In addition, remember that we're about to handle droppable tunnels only.
     * So we need to close the current tunnel (if connected) first.
     */
    private final class TunnelConnect extends TunnelDisconnect {

        private final MimicNode mimicNode;
        private final String caCert;
        private final DNS dnsConfig;

        private TunnelConnect(@NonNull MimicNode mimicNode, String caCert, @Nullable DNS dnsConfig) {
            // Uses the location-blind disconnect, so connecting to any node first drops the
            // current tunnel, whatever its location.
            super(false, 0);
            this.mimicNode = mimicNode;
            this.caCert = caCert;
            this.dnsConfig = dnsConfig;
        }

        @Override
        boolean run(@NonNull MimicLooper.MimicLooperCallback callback) {
            // Close current tunnel if active.
            if (callback.activeTunnel != null && callback.activeTunnel.getState().isConnectedOrConnecting()) {
                if (!doDisconnect(callback)) { // Attempt to disconnect.
                    // Returning true ends the task, so a failed close means no connect attempt and
                    // no retry.
                    return true; // Give up connecting.
                }
            }
            // Previous tunnel closed successfully. Hence, create a new one.
            callback.activeTunnel = new MimicTunnelWrapper(mimicNode);
            callback.activeTunnel.open(caCert, dnsConfig);
            return true;
        }

        @Override
        public boolean preRun(boolean activeTunnelConnected) {
            // Overridden because the default preRun would drop a connect whenever no tunnel is
            // connected yet.
            return true; // Runs whether or not a tunnel is connected.
        }
    }

    private final class SetDnsConfig extends MimicTask {

        private final DNS dnsConfig;

        private SetDnsConfig(@NonNull DNS dnsConfig) {
            this.dnsConfig = dnsConfig;
        }

        @Override
        boolean run(@NonNull MimicLooper.MimicLooperCallback callback) {
            // Without an active tunnel, the config is discarded rather than kept for later.
            if (callback.activeTunnel == null) {
                return true; // Nothing to do.
            }
            try {
                // An invalid DNS profile, with no IPs or TLS without hostnames, throws here and
                // leaves the tunnel's config unchanged.
                DNSConfig config = callback.activeTunnel.makeDNSConfig(dnsConfig);
                callback.activeTunnel.tunnel.setDNSConfig(config);
            } catch (Exception e) {
            }
            return true;
        }
    }

    private final class MimicWrapperFeedback implements MimicFeedback {

        private final MimicTunnelWrapper tunnelWrapper;
        private long lastStatPublish;

        private MimicWrapperFeedback(MimicTunnelWrapper tunnelWrapper) {
            this.tunnelWrapper = tunnelWrapper;
        }

        @Override
        public void logger(String s) {
        }

        @Override
        public void status(final long index) {
            // Tunnel feedback is moved onto the looper thread before it touches wrapper state or
            // activeTunnel.
            runOnLooper(new Runnable() {
                @Override
                public void run() {
                    // Same ordinal mapping as in isAlive.
                    IMimicManager.MimicState state = MimicState.values()[(int) index];
                    // The state is recorded even on a wrapper that is no longer active, but only
                    // the active one notifies.
                    tunnelWrapper.setState(state);
                    // Feedback from a replaced tunnel must not trigger onStateConnected or reach
                    // listeners.
                    if (!isActiveTunnel()) {
                        return;
                    }
                    if (state == MimicState.CONNECTED) {
                        getLooper().onStateConnected();
                    }
                    // Notify the interested parties on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<MimicConnectionCallback> callbacks
                                    = new ArrayList<>(getLooper().callbacks);
                            for (MimicConnectionCallback callback : callbacks) {
                                // Listeners get this wrapper's location, which may differ from
                                // what they last asked to connect.
                                callback.onMimicStateChanged(tunnelWrapper.mimicNode.getLocationId(), state);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void statistics(final long uploadElapsed, final long bytesOut, final long packetsOut,
                final long downloadElapsed, final long bytesIn, final long packetsIn) {
            runOnLooper(new Runnable() {
                @Override
                public void run() {
                    // If for any reason is not the active one, skip (will not be published
                    // to anyone anyway).
                    if (!isActiveTunnel()) {
                        return;
                    }
                    // If too close to previous statistics published, skip, since the UI does not need be
                    // that accurate, and most importantly, we must reduce set length of the events queue.
                    long now = System.currentTimeMillis();
                    // The first update always passes because lastStatPublish starts at 0. For
                    // example, after publishing at 10000 ms, an update at 11500 is skipped and one
                    // at 12000 is published.
                    if (now - lastStatPublish < STATS_PUBLISH_MILLIS) {
                        return;
                    }
                    lastStatPublish = now;
                    // Notify the interested parties on the main thread.
                    final int locationId = tunnelWrapper.getMimicNode().getLocationId();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<MimicConnectionCallback> callbacks
                                    = new ArrayList<>(getLooper().callbacks);
                            for (MimicConnectionCallback callback : callbacks) {
                                callback.onMimicStatsUpdated(locationId, bytesIn, bytesOut);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Runs this task on the looper thread.
         */
        private void runOnLooper(@NonNull Runnable runnable) {
            Looper looper = getLooper().getLooper();
            // After the looper has ended, feedback is dropped.
            if (looper != null) {
                new Handler(looper)
                        .post(runnable);
            }
        }

        /**
         * True if this feedback's tunnel wrapper is the looper's active tunnel.
         * <p>
         * Important: May contain a "deprecated tunnel" wrapper, which therefore points to
         * nothing at all. Therefore, make sure that redundant actions, especially ones which
         * might also prove detrimental to what a live tunnel state-wrapper would do, are
         * not executed in such a case.
         */
        private boolean isActiveTunnel() {
            // An active tunnel that is null, or not yet created, never matches.
            return tunnelWrapper.equals(getLooper().callback.activeTunnel);
        }
    }
}
