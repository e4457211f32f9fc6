/*
 * Fetches a directory document from a server with Elbero's lite HTTP call and, on a 200 response,
 * parses it on an AsyncTask worker thread. The VPN templates and credentials go to VPNConfig and
 * the DNS entries go into the DNS table. Locations, with their proxies, OpenVPN servers and mimic
 * nodes, are written in one named transaction, and each VPN and mimic node is registered as a
 * fentator target. A process-wide singleton keeps a cached list of remote locations that is
 * reloaded from the database after each parse and handed to the listener. Callers use getInstance
 * and then queryLocations, which leads to onDone and the parser; the isRunning and pending flags
 * stop overlapping queries on the same network.
 */
package com.torbelix.android.services.vpncenter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.torbelix.android.components.widgets.DeviceWideWidget;
import com.torbelix.android.components.widgets.QuickSearchWidget;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.DnsDataSource;
import com.torbelix.android.data.LocationDataSource;
import com.torbelix.android.data.SqLiteHelper;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.util.AutoCompleteController;
import com.torbelix.android.util.TentaRequestUtils;
import com.torbelix.android.util.TentaUtils;

import elbero.DebugListener;
import elbero.DnsData;
import elbero.Elbero;
import elbero.HttpListenerLite;

import java.net.InetAddress;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Retrieves the VPN configuration, the DNS servers and the list of VPN locations from the
 * server, stores them in the database and populates the LocationWrapper location list.
 */
public final class LocationUpdater implements HttpListenerLite, DebugListener {

    /**
     * Shared object taken from TentaUtils; the constructor registers this instance as its
     * listener.
     */
    private final DnsData dnsData;
    /**
     * Created lazily by getInstance under a class lock and dropped by destroyInstance.
     */
    private static LocationUpdater instance;
    /**
     * Cache of the database locations whose isRemote() is true; it is reloaded after each
     * successful parse and also serves as a lock.
     */
    private final ArrayList<Location> remoteLocations = new ArrayList<>();
    /**
     * Set only by handleResultInBackground to the parse status, and cleared when the request
     * cannot be started; a non-200 response leaves it unchanged.
     */
    private boolean upToDate = false;
    /**
     * Replaced on every queryLocations call, so only the latest caller receives the results.
     */
    private OnUpdateDoneListener listener;

    /**
     * Preference key under which the last network info is loaded and persisted.
     */
    private static final String LAST_NETWORK_INFO = "Tenta.Key.LocationUpdater.SavedNetwork";

    /**
     * Receives false as the status when a query is skipped as already running, when the request
     * cannot start, on a non-200 response and on a parse failure.
     */
    interface OnUpdateDoneListener {
        void onUpdateDone(boolean status, String message, @NonNull ArrayList<Location> locations);
    }

    /**
     * Context is assigned before populateRemotes, which needs it to open the database.
     */
    private LocationUpdater(@NonNull Context context) {

        savedNetworkInfo = SavedNetworkInfo.load(context, LAST_NETWORK_INFO);
        this.context = context;
        dnsData = TentaUtils.dnsData;
        dnsData.setListener(this);
        // The installation id is fixed into the URL once per instance.
        URL = String.format(URL_TEMPLATE, GlobalProps.getInstallationId(context));
        populateRemotes();
    }

    /**
     * Appends rather than replaces, so callers that want a fresh list must clear it first; if the
     * database read throws, the list is left as it was.
     */
    private void populateRemotes() {

        ArrayList<Location> locations;
        try {
            locations = LocationDataSource.getAllLocationsWithInterfaces(new DBContext(context,
                    null));
        } catch (Exception e) {
            return;
        }
        for (Location location : locations) {
            if (location.isRemote())
                remoteLocations.add(location);
        }
    }

    /**
     * Only the application context is stored; later calls replace the stored context with the new
     * caller's application context.
     */
    @NonNull
    public static LocationUpdater getInstance(@NonNull Context context) {

        if (instance == null) {
            synchronized (LocationUpdater.class) {
                if (instance == null) {
                    instance = new LocationUpdater(context.getApplicationContext());
                }
            }
        } else {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * The next getInstance builds a new updater, which reloads its cache from the database.
     */
    public static void destroyInstance() {

        synchronized (LocationUpdater.class) {
            instance = null;
        }
    }

    public void refresh(@NonNull Context context) {

        this.context = context.getApplicationContext();
    }

    /**
     * Network info from the last query that was started; a running query is skipped only while the
     * current network still supports it.
     */
    private SavedNetworkInfo savedNetworkInfo;
    private boolean isRunning = false;
    /**
     * Starts true, meaning a query is owed; it is set again when a query is skipped or fails to
     * start, and cleared when one starts.
     */
    private boolean pending = true;

    boolean isPending() {
        return pending;
    }

    void setPending(boolean pending) {
        this.pending = pending;
    }

    boolean isUpToDate() {
        return upToDate;
    }

    @NonNull
    private Context context;

    final void queryLocations(OnUpdateDoneListener listener) {

        this.listener = listener;
        // If a query is running but the network no longer supports the saved one, a second request
        // starts anyway.
        SavedNetworkInfo currentNetworkInfo = NetworkStatusReceiver.getSavedNetworkInfo(context);
        if (isRunning && currentNetworkInfo.supports(savedNetworkInfo)) {
            pending = true;
            if (listener != null) {
                // The listener gets the current cached list so that it can still show something.
                listener.onUpdateDone(false, "already running, registered pending. Should reschedule", remoteLocations);
            }
            return;
        }
        // The caught-up info is saved and persisted before the request, so later calls compare
        // against the network this request used.
        savedNetworkInfo = currentNetworkInfo.catchUp();
        savedNetworkInfo.persist(context, LAST_NETWORK_INFO);
        pending = false;
        isRunning = true;
        try {
            // GET request whose result arrives asynchronously in onDone.
            Elbero.loadUrlReqLite(TentaRequestUtils.createRequest(URL, TentaRequestUtils
                    .HttpMethod.GET), this);
        } catch (Throwable e) {
            // A request that failed to start leaves the updater idle, not up to date and pending.
            pending = true;
            isRunning = false;
            upToDate = false;
            if (listener != null) {
                listener.onUpdateDone(false, "could not start the location request: " + e.getMessage(), remoteLocations);
            }
        }
    }

    @Override
    public void onDone(long code, String message, String body) {
        // Any status other than 200 only ends the run; pending is not set again here.
        if (code != 200) {
            isRunning = false;
            if (listener != null)
                listener.onUpdateDone(false, "could not retrieve the locations from the server: " + code + ":" + message, remoteLocations);
            return;
        }
        new ParserTask().execute(body);
    }

    /**
     * Returns {status, changed}; the results are delivered from handleResultInBackground, so
     * listener callbacks run on the worker thread.
     */
    private final class ParserTask extends AsyncTask<String, Void, Boolean[]> {

        @Override
        protected Boolean[] doInBackground(String... strings) {


            try {
                boolean locationsListChanged = false;
                int i;
                String response = strings[0];
                // Missing required keys make getJSONObject or getJSONArray throw, which ends in
                // the outer catch as a failed update.
                JSONObject data = new JSONObject(response);
                JSONObject obj = data.getJSONObject("data");
                JSONObject configuration = obj.getJSONObject("configuration");
                String tcpTemplate = TentaUtils.decodeBase64(configuration.getString("template_tcp"));
                String udpTemplate = TentaUtils.decodeBase64(configuration.getString("template_udp"));
                String ca = TentaUtils.decodeBase64(configuration.getString("ca"));
                String key = TentaUtils.decodeBase64(configuration.getString("key"));
                String cert = TentaUtils.decodeBase64(configuration.getString("cert"));
                JSONArray dnsServers = configuration.getJSONArray("dns");
                // Optional section; optJSONArray gives null when it is absent.
                JSONArray autocomplete = configuration.optJSONArray("autocomplete");
                // The configuration is stored before the DNS entries and locations are parsed, so
                // it persists even if a later step fails.
                VPNConfig.refreshConfig(context, tcpTemplate, udpTemplate, ca, cert, key);
                ArrayList<Location> location_objects = new ArrayList<Location>();
                JSONArray locations = obj.getJSONArray("locations");

                // Only the first entry that matches the controller's library version and has a
                // newer graph version schedules a download, because of the break.
                if (autocomplete != null)
                    for (i = 0; i < autocomplete.length(); i++) {
                        JSONObject graph_item = autocomplete.getJSONObject(i);
                        int lib_version = graph_item.getInt("lib_version");
                        int latest = graph_item.getInt("graph_version");
                        if ((lib_version == AutoCompleteController.getInstance()
                                .getLibVersion()) && latest > AutoCompleteController.getInstance()
                                .getGraphVersion()) {
                            AutoCompleteController.getInstance()
                                    .scheduleGraphUpdate(graph_item.getString("download"),
                                            graph_item.getString("sha"));
                            break;
                        }
                    }

                // Each DNS entry is upserted with its own DBContext, outside the location
                // transaction below.
                for (i = 0; i < dnsServers.length(); i++) {
                    JSONObject d = dnsServers.getJSONObject(i);
                    int j;
                    ArrayList<String> ipv4List = new ArrayList<>();
                    ArrayList<String> ipv6List = new ArrayList<>();
                    ArrayList<String> tlsHostnameList = new ArrayList<>();
                    JSONArray ipv4Array = d.getJSONArray("ipv4");
                    JSONArray ipv6Array = d.getJSONArray("ipv6");
                    JSONArray tlsArray = d.getJSONArray("tls_hostname");
                    for (j = 0; j < ipv4Array.length(); j++) {
                        ipv4List.add(ipv4Array.getString(j));
                    }
                    for (j = 0; j < ipv6Array.length(); j++) {
                        ipv6List.add(ipv6Array.getString(j));
                    }
                    for (j = 0; j < tlsArray.length(); j++) {
                        tlsHostnameList.add(tlsArray.getString(j));
                    }
                    // toArray(new String[3]) pads short lists with nulls and grows for longer
                    // ones: one IPv4 address gives {addr, null, null}, while four addresses give
                    // an array of four.
                    DNS dns = new DNS(d.getInt("id"), d.getString("name"), ipv4List.toArray(new String[3]), ipv6List.toArray(new String[3]), tlsHostnameList.toArray(new String[3]), d.getBoolean("tls_enabled"));
                    DnsDataSource.insertUpdateData(new DBContext(context, null), dns);
                }


                for (i = 0; i < locations.length(); i++) {
                    JSONObject l = locations.getJSONObject(i);
                    Location location = new Location(l.getInt("id"), l.getString("city"), l.getString("country"), l.getString("country_short"), l.getString("country_flag"));
                    // A parsed location that is not found in the cache by equals marks the list as
                    // changed.
                    if (!locationsListChanged && remoteLocations.indexOf(location) < 0) {
                        locationsListChanged = true;
                    }
                    Proxy proxy;

                    JSONArray proxies = l.getJSONArray("proxies");
                    int j;

                    for (j = 0; j < proxies.length(); j++) {
                        JSONObject p = proxies.getJSONObject(j);
                        // An address given as JSON null or the string "null" yields a null
                        // address; otherwise the text is parsed into raw address bytes.
                        ParcelableIPAddress ipv4 = !p.optString("ipv4", "NULL").equals("null") ? ParcelableIPAddress.fromBinary(InetAddress.getByName(p.getString("ipv4")).getAddress()) : null;
                        ParcelableIPAddress ipv6 = !p.optString("ipv6", "NULL").equals("null") ? ParcelableIPAddress.fromBinary(InetAddress.getByName(p.getString("ipv6")).getAddress()) : null;
                        // The location id is -1 here and is set later through setLocationId inside
                        // the transaction.
                        proxy = new Proxy(p.getInt("id"), -1, ipv4,
                                ipv6, p.getInt("port"));
                        location.addProxy(proxy);
                    }

                    JSONArray vpns = l.getJSONArray("openvpns");
                    VPN vpn;
                    int type;
                    for (j = 0; j < vpns.length(); j++) {
                        JSONObject v = vpns.getJSONObject(j);
                        // Entries without an address are skipped, and the comparison ignores case.
                        if (v.optString("ip_address", "null").equalsIgnoreCase("null")) {
                            continue;
                        }
                        ParcelableIPAddress ip = ParcelableIPAddress.fromBinary(InetAddress.getByName(v.getString("ip_address")).getAddress());
                        // Protocol codes are udp to 11, tcp to 12 and anything else to 10; the
                        // fentator ping type below is 1 only for code 12.
                        type = (v.getString("protocol").equals("udp")) ? 11 : ((v.getString("protocol").equals("tcp")) ? 12 : 10);
                        // The single address goes into the IPv4 slot when ip_version is 4 and into
                        // the IPv6 slot otherwise.
                        boolean ipv4 = v.getInt("ip_version") == 4;
                        String nodeAlias = v.getString("node_alias");
                        // optString gives an empty string when the key is absent; the header is
                        // only stripped when a newline follows it.
                        String cert3 = v.optString("public_key");
                        cert3 = cert3.replace("-----BEGIN PUBLIC KEY-----\n", "").replace(
                                "-----END PUBLIC KEY-----", "");
                        vpn = new VPN(v.getInt("id"), -1, ipv4 ? ip : null, ipv4 ? null : ip, v.getInt("port"), (byte) type, nodeAlias, cert3);
                        LocationWrapper wrapper = LocationWrapper.getInstance();
                        // ping type (1 for TCP VPNs, 2 otherwise) and IP family (1 for IPv4, 2 for IPv6)
                        wrapper.addFentatorTarget(location.getId(), ip.toAddr().getHostAddress(), v.getInt("fentator_port"),
                                vpn.getProtocol() == 12 ? 1 : 2,
                                ipv4 ? 1 : 2, v.getDouble("fentator_weight"));
                        location.addVPN(vpn);
                    }

                    // Each mimic entry has its own try, so a bad entry is skipped, whereas a bad
                    // VPN entry fails the whole parse.
                    JSONArray mimic = l.getJSONArray("mimic");
                    for (j = 0; j < mimic.length(); j++) {
                        try {
                            JSONObject v = mimic.getJSONObject(j);
                            if (v.optString("ip_address", "null").equals("null"))
                                continue;
                            ParcelableIPAddress ip = ParcelableIPAddress.fromBinary(InetAddress.getByName(v.getString("ip_address")).getAddress());
                            byte ipVersion = (byte) v.getInt("ip_version");
                            boolean ipv4 = ipVersion == 4;
                            int port = v.getInt("port");
                            MimicNode node = new MimicNode(v.getInt("id"), location.getId(), ipVersion, port, ip);
                            LocationWrapper w = LocationWrapper.getInstance();
                            // Mimic targets always use ping type 1, whatever their transport.
                            w.addFentatorTarget(location.getId(), ip.toAddr().getHostAddress(), v
                                            .getInt("fentator_port"), 1,
                                    ipv4 ? 1 : 2, v
                                            .getDouble("fentator_weight"));
                            location.addMimicNode(node);
                        } catch (Exception e) {/* Just continue so we don't break all
                            */
                        }
                    }
                    // A location with only proxies is dropped; it needs at least one VPN or mimic
                    // node.
                    if (!location.getVpns().isEmpty() || !location.getMimicNodes().isEmpty()) {
                        location_objects.add(location);
                    }
                }
                // This also catches removals: if the server drops one of six cached locations, all
                // five remaining match, but 5 differs from 6.
                locationsListChanged = locationsListChanged || remoteLocations.size() != location_objects.size();
                // Locking the SqLiteHelper instance serializes these writes with other code that
                // locks the same object.
                synchronized (SqLiteHelper.getInstance(context)) {
                    DBContext dbContext = new DBContext(context, "locationUpdated");
                    try {
                        // An empty parsed list leaves the existing location rows active instead of
                        // deactivating them all.
                        if (location_objects.size() > 0) {
                            LocationDataSource.deactivateAllLocations(dbContext);
                        }
                        for (Location location : location_objects) {
                            LocationDataSource.insertUpdateData(dbContext, location);
                            for (VPN vpn : location.getVpns()) {
                                vpn.setLocationId(dbContext, location.getId());
                            }
                            for (Proxy p : location.getProxies()) {
                                p.setLocationId(dbContext, location.getId());
                            }
                            for (MimicNode m : location.getMimicNodes()) {
                                m.setLocationId(dbContext, location.getId());
                            }
                        }
                        // true commits the named transaction and false rolls it back.
                        ATentaDataSource.endTransaction(dbContext.transactionName, true);
                    } catch (Exception e) {
                        ATentaDataSource.endTransaction(dbContext.transactionName, false);
                        // The exception is rethrown so that the outer catch reports the failure.
                        throw e;
                    }
                }
                // The cache is rebuilt from the database rather than from the parsed objects, so
                // it holds only rows marked remote; if that read fails the list stays empty.
                synchronized (remoteLocations) {
                    remoteLocations.clear();
                    populateRemotes();
                }
                // Fentator runs after every target for this response has been added.
                LocationWrapper.getInstance().executeFentator();
                handleResultInBackground(true, locationsListChanged);
                return new Boolean[]{true, locationsListChanged};
            } catch (Exception ex) {
                handleResultInBackground(false, false);
                return new Boolean[]{false, false};
            }
        }

        /**
         * Passes the live cache rather than a copy, so listeners that keep it will see later
         * reloads.
         */
        private void handleResultInBackground(boolean status, boolean changed) {
            isRunning = false;
            upToDate = status;
            if (listener != null) {
                listener.onUpdateDone(upToDate, "finished successfully", remoteLocations);
            }
            if (changed) {
                LocationWrapper.listChanged(remoteLocations);
                // Profiles are reset only after a successful parse that left at least one remote
                // location.
                if (status && !remoteLocations.isEmpty()) {
                    TentaProfileManager.reset(context, remoteLocations);
                }
            }
        }
    }

    /**
     * Returns a snapshot taken under the cache lock so callers are unaffected by later reloads.
     */
    ArrayList<Location> getRemoteLocations() {
        synchronized (remoteLocations) {
            return new ArrayList<>(remoteLocations);
        }
    }


    /**
     * Never returns null; with no instance the result is a new empty list.
     */
    @NonNull
    static ArrayList<Location> getLastParsedLocations() {
        final LocationUpdater updater = instance;
        if (updater != null)
            return updater.getRemoteLocations();
        return new ArrayList<>();
    }

    @Override
    public void debugStr(final String log) {
    }

    private final String URL;
    private static final String URL_TEMPLATE = "https://vpn-directory.example/api/v5/hosts/everything?uuid=%s";

    /**
     * Widgets are refreshed only when something changed and an instance exists to supply the
     * context; any exception is ignored.
     */
    static void updateWidgets(int changeCount) {
        if (changeCount > 0 && instance != null) {
            try {
                Context context = instance.context;
                TentaUtils.updateAppWidgets(context, QuickSearchWidget.class);
                TentaUtils.updateAppWidgets(context, DeviceWideWidget.class);
            } catch (Exception ignored) {
            }
        }
    }
}
