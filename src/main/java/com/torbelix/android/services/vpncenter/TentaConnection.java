/*
 * Runs one OpenVPN tunnel on Android. It starts a management-socket thread and a native OpenVPN
 * process thread. The management side then calls back with local addresses, routes, DNS servers
 * and a search domain, and openTun turns these into a VpnService.Builder. VPNBridge gives access
 * to everything the hosting service owns: context, socket protection, session name, builder
 * creation, the configure intent and teardown. The callbacks collect their values in inherited
 * fields, which are cleared after each tun build. The initializing flag marks a background start:
 * it mutes state updates and teardown notice, and makes openTun build without establishing.
 */
package com.torbelix.android.services.vpncenter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.system.OsConstants;
import android.text.TextUtils;

import com.torbelix.android.R;

import de.blinkt.openvpn.core.CIDRIP;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.NativeUtils;
import de.blinkt.openvpn.core.NetworkSpace;
import de.blinkt.openvpn.core.OpenVPNManagement;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.OpenVpnManagementThread;
import de.blinkt.openvpn.core.VpnStatus;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;

class TentaConnection extends ATentaConnection {

    /**
     * Callbacks into the hosting service; most take the calling connection, so one service can
     * host several connections and tell them apart.
     */
    interface VPNBridge {

        void endVpnService(@NonNull TentaConnection which);

        PendingIntent getConfigureIntent(@NonNull TentaConnection which);

        void resetDeviceStateReceiver(@NonNull TentaConnection which);


        Context getContext();

        boolean protect(int socket);


        String getSession();

        Looper getLooper();

        VpnService.Builder createBuilder();


        /**
         * Read by startOpenVPN to find a running tunnel of another profile that must be stopped;
         * null means no tunnel is active.
         */
        TentaConnection getActiveConnection();
    }

    private final VPNBridge bridge;
    /**
     * Passed unchanged to OpenVPNThread when the process thread is first created.
     */
    private final String[] argv;
    private final String nativeLibraryDirectory;

    TentaConnection(TentaProfile profile, @NonNull VPNBridge bridge,
                    String nativeLibraryDirectory, String[] argv) {
        super(profile);
        this.bridge = bridge;
        this.nativeLibraryDirectory = nativeLibraryDirectory;
        this.argv = argv;
    }

    /**
     * Order matters: any other profile's process is stopped first, then the management socket is
     * opened, then the OpenVPN process thread starts. If the management socket or the profile
     * config fails, the service ends before any process thread starts.
     */
    @Override
    protected void startOpenVPN(boolean background) {
        initializing = background;
        updateStateString("VPN_GENERATE_CONFIG", "", R.string.building_configration,
                ConnectionStatus.LEVEL_START);
        TentaConnection existingTunnel = bridge.getActiveConnection();

        // mStarting is true only while the old tunnel is being stopped.
        mStarting = true;
        if (existingTunnel != null) {
            // UUIDs are compared as strings; the same profile, or a background start, leaves the
            // existing tunnel running.
            if (!existingTunnel.profile.getUUID().toString()
                    .equals(profile.getUUID().toString()) && !background)
                stopOldOpenVPNProcess(existingTunnel);
        }
        mStarting = false;

        OpenVpnManagementThread ovpnManagementThread =
                new OpenVpnManagementThread(profile, this);
        if (ovpnManagementThread.openManagementInterface(getContext())) {
            Thread mSocketManagerThread =
                    new Thread(ovpnManagementThread, "M" + profile.getName());
            mSocketManagerThread.start();
            mManagement = ovpnManagementThread;
            VpnStatus.logInfo("started Socket Thread");
        } else {
            endVpnService();
            return;
        }

        // The OpenVPNThread is built once per connection and fed the config through stdin; later
        // starts reuse it with that first config.
        if (mOpenVPNThread == null) {
            OpenVPNThread ovpnthread = new OpenVPNThread(this, argv, nativeLibraryDirectory);
            String configData = profile.getConfig(getContext());
            if (configData == null) {
                endVpnService();
                return;
            }
            ovpnthread.setSTDINContent(configData);
            mOpenVPNThread = ovpnthread;
        }
        mOpenVPNThread.setReplaceConnection(background);
        // Same lock as forceStopOpenVpnProcess and endVpnService, so a stop from another
        // connection sees either no thread or a started one.
        synchronized (mProcessLock) {
            mProcessThread = new Thread(mOpenVPNThread, "P" + profile.getName());
            mProcessThread.start();
        }
        // The device state receiver is reset only for foreground starts.
        if (!background)
            bridge.resetDeviceStateReceiver(this);
    }

    /**
     * The profile is replaced even when no builder exists yet; an existing builder gets the app
     * rules again, and the configure intent too if not initializing.
     */
    @Override
    protected void updateBuilder(@NonNull TentaProfile profile) {
        this.profile = profile;
        if (builder == null) return;
        setAllowedVpnPackages(builder);
        if (!initializing) {
            builder.setConfigureIntent(bridge.getConfigureIntent(this));
        }
    }

    @Override
    public void processDied() {
        endVpnService();
    }

    @Override
    public void addDNS(String dns) {
        // Duplicates are kept; the list is emptied at the end of each tun build.
        mDnslist.add(dns);
    }

    @Override
    public void setDomain(String domain) {
        // The first domain wins until openTun resets mDomain to null.
        if (mDomain == null)
            mDomain = domain;
    }

    private void addRoute(CIDRIP c) {
        mRoutes.addIP(c, true);
    }

    @Override
    public void addRoute(String dest, String mask, String gateway, String device) {
        CIDRIP route = new CIDRIP(dest, mask);

        boolean vpnclient = isAndroidTunDevice(device);
        NetworkSpace.ipAddress gatewayip = new NetworkSpace.ipAddress(new CIDRIP(gateway, 32), false);

        // Avoid null pointers here
        if (mLocalIP == null)
            return;

        // A gateway inside the local VPN network routes through the VPN
        if (new NetworkSpace.ipAddress(mLocalIP, true).containsNet(gatewayip))
            vpnclient = true;

        if (gateway != null && (gateway.equals("255.255.255.255") || gateway.equals(mRemoteGW)))
            vpnclient = true;

        if (route.len == 32) {
            mask.equals("255.255.255.255");
        }
        route.normalise();

        mRoutes.addIP(route, vpnclient);

    }

    @Override
    public void addRoutev6(String network, String device) {
        // Expects "address/prefix", e.g. "2001:db8::/32". Any parse failure, including a missing
        // prefix, is swallowed and the route is silently dropped.
        String[] v6parts = network.split("/");
        boolean device_is_tun = isAndroidTunDevice(device);
        Inet6Address ip = null;
        int prefixLength = 0;
        try {
            ip = (Inet6Address) InetAddress.getAllByName(v6parts[0])[0];
            prefixLength = Integer.parseInt(v6parts[1]);
            mRoutesv6.addIPv6(ip, prefixLength, device_is_tun);
        } catch (Exception e) {
            // Ignore errors
        }
    }


    @Override
    public void setLocalIP(String local, String netmask, int mtu, String mode) {
        // In p2p and net30 modes the netmask argument can be the remote endpoint rather than a
        // mask, which the block below checks.
        mLocalIP = new CIDRIP(local, netmask);
        mMtu = mtu;

        // Cleared first and set to the netmask argument at the end, so addRoute treats that
        // address as the VPN gateway.
        mRemoteGW = null;

        long netmaskInt = CIDRIP.getInt(netmask);

        // Runs only when the netmask yields a /32 but is not the all-ones mask, i.e. it looks like
        // a peer address.
        if (mLocalIP.len == 32 && !netmask.equals("255.255.255.255")) {
            // The netmask may actually be the remote end point. If it lies in the same
            // /30 (net30) or /31 subnet as the local address, use that prefix length
            int masklen;
            long mask;
            if ("net30".equals(mode)) {
                masklen = 30;
                // -4L keeps every bit except the lowest two (a /30), -2L every bit except the
                // lowest one (a /31).
                mask = -4L;
            } else {
                mask = -2L;
                masklen = 31;
            }

            if ((netmaskInt & mask) == (mask & mLocalIP.getInt())) {
                mLocalIP.len = masklen;
            } else {
                mLocalIP.len = 32;
                "p2p".equals(mode);
            }
        }

        if ((!"p2p".equals(mode) || mLocalIP.len >= 32) && "net30".equals(mode)) {
            int len = mLocalIP.len;
        }

        if (mLocalIP.len <= 31) {
            CIDRIP route = new CIDRIP(mLocalIP.mIp, mLocalIP.len);
            route.normalise();
            addRoute(route);
        }

        mRemoteGW = netmask;
    }

    @Override
    public void setLocalIPv6(String ipv6) {
        mLocalIPv6 = ipv6;
    }

    @Override
    public boolean handleOpenTun() {
        if (initializing) return true;
        return false;
    }

    @Override
    public String getTunReopenStatus() {
        // Compares the pending configuration with the snapshot taken at the last build; identical
        // means the current tun can be kept.
        String currentConfiguration = getTunConfigString();
        if (currentConfiguration.equals(mLastTunCfg))
            return "NOACTION";
        else
            return "OPEN_BEFORE_CLOSE";
    }

    @Override
    public ParcelFileDescriptor openTun() {
        if (builder == null) {
            builder = bridge.createBuilder();

            VpnStatus.logInfo(R.string.last_openvpn_tun_config);

            // allowFamily for IPv4 and IPv6 lets those families bypass the VPN.
            if (profile.mAllowLocalLAN) {
                // Explicitly allow the local network in the VPN
                allowAllAFFamilies(builder);
            }


            // With no address at all the builder is discarded and null returned, so the next call
            // rebuilds from scratch.
            if (mLocalIP == null && mLocalIPv6 == null) {
                VpnStatus.logError(getString(R.string.opentun_no_ipaddr));
                builder = null;
                return null;
            }

            if (mLocalIP != null) {
                // Must run inside this branch because it reads mLocalIP.mIp.
                addLocalNetworksToRoutes();

                try {
                    builder.addAddress(mLocalIP.mIp, mLocalIP.len);
                } catch (IllegalArgumentException ia) {
                    VpnStatus.logError(R.string.dns_add_error, mLocalIP,
                            ia.getLocalizedMessage());
                    builder = null;
                    return null;
                }
            }

            if (mLocalIPv6 != null) {
                String[] ipv6parts = mLocalIPv6.split("/");
                try {
                    // A non-numeric prefix throws NumberFormatException, a subclass of
                    // IllegalArgumentException, so it is caught here.
                    builder.addAddress(ipv6parts[0], Integer.parseInt(ipv6parts[1]));
                } catch (IllegalArgumentException ia) {
                    VpnStatus.logError(R.string.ip_add_error, mLocalIPv6,
                            ia.getLocalizedMessage());
                    builder = null;
                    return null;
                }
            }


            // A rejected server is logged and skipped; the rest are still added.
            for (String dns : mDnslist) {
                try {
                    builder.addDnsServer(dns);
                } catch (IllegalArgumentException iae) {
                    VpnStatus.logError(R.string.dns_add_error, dns,
                            iae.getLocalizedMessage());
                }
            }

            String release = Build.VERSION.RELEASE;

            builder.setMtu(mMtu);

            Collection<NetworkSpace.ipAddress> positiveIPv4Routes = mRoutes.getPositiveIPList();
            Collection<NetworkSpace.ipAddress> positiveIPv6Routes = mRoutesv6.getPositiveIPList();

            // Samsung devices ignore DNS servers outside the VPN range, so add a route to the first one
            if ("samsung".equals(Build.BRAND) && mDnslist.size() >= 1) {
              try {
                String dns = mDnslist.get(0);
                NetworkSpace.ipAddress dnsRoute = new NetworkSpace.ipAddress(new CIDRIP(dns, 32), true);
                boolean dnsIncludedInRoutes = false;
                for (NetworkSpace.ipAddress route : positiveIPv4Routes) {
                  if (route.containsNet(dnsRoute))
                    dnsIncludedInRoutes = true;
                }
                if (!dnsIncludedInRoutes) {
                  VpnStatus.logWarning(String.format(
                          "Warning Samsung Android 5.0+ devices ignore " +
                                  "DNS servers outside the VPN range. " +
                                  "To enable DNS resolution a route to your " +
                                  "DNS Server (%s) has been added.", dns));
                  positiveIPv4Routes.add(dnsRoute);
                }
              } catch (Exception e) {
                // An IPv6 DNS server fails the IPv4 parse; such addresses are skipped without an
                // error log.
                if (!mDnslist.get(0).contains(":"))
                  VpnStatus.logError("Error parsing DNS Server IP: " +
                          mDnslist.get(0));
              }
            }


            // Multicast routes are not added
            NetworkSpace.ipAddress samsung = new NetworkSpace.ipAddress(new CIDRIP("224.0.0" +
                    ".0", 3), true);

            for (NetworkSpace.ipAddress route : positiveIPv4Routes) {
                try {
                    if (samsung.containsNet(route)) {
                        VpnStatus.logDebug(R.string.ignore_multicast_route, route.toString());
                    } else {
                        builder.addRoute(route.getIPv4Address(), route.networkMask);
                    }
                } catch (IllegalArgumentException ia) {
                    VpnStatus.logError(getString(R.string.route_rejected) + route + " " + ia
                            .getLocalizedMessage());
                }
            }

            for (NetworkSpace.ipAddress route6 : positiveIPv6Routes) {
                try {
                    builder.addRoute(route6.getIPv6Address(), route6.networkMask);
                } catch (IllegalArgumentException ia) {
                    VpnStatus.logError(getString(R.string.route_rejected) + route6 + " " + ia
                            .getLocalizedMessage());
                }
            }


            if (mDomain != null)
                builder.addSearchDomain(mDomain);


            VpnStatus.logInfo(R.string.local_ip_info, mLocalIP != null ? mLocalIP.mIp : null,
                    mLocalIP != null ? mLocalIP.len : 0, mLocalIPv6, mMtu);
            VpnStatus.logInfo(R.string.dns_server_info, TextUtils.join(", ", mDnslist), mDomain);
            VpnStatus.logInfo(R.string.routes_info_incl,
                    TextUtils.join(", ", mRoutes.getNetworks(true)),
                    TextUtils.join(", ", mRoutesv6.getNetworks(true)));
            VpnStatus.logInfo(R.string.routes_info_excl,
                    TextUtils.join(", ", mRoutes.getNetworks(false)),
                    TextUtils.join(", ", mRoutesv6.getNetworks(false)));
            VpnStatus.logDebug(R.string.routes_debug,
                    TextUtils.join(", ", positiveIPv4Routes),
                    TextUtils.join(", ", positiveIPv6Routes));

            // App rules, like the configure intent below, are applied only for a foreground start.
            if (!initializing) {
                setAllowedVpnPackages(builder);
            }
            builder.setSession(bridge.getSession());

            // No DNS Server, log a warning
            if (mDnslist.size() == 0)
                VpnStatus.logInfo(R.string.warn_no_dns);

            // Taken before the reset below, so getTunReopenStatus can compare the next
            // configuration with this one.
            mLastTunCfg = getTunConfigString();

            // Reset information
            mDnslist.clear();
            mRoutes.clear();
            mRoutesv6.clear();
            mLocalIP = null;
            mLocalIPv6 = null;
            mDomain = null;

            if (!initializing) {
                builder.setConfigureIntent(bridge.getConfigureIntent(this));
            }
            // In a background start the builder stays built but unestablished; the next openTun
            // call establishes it.
            if (initializing)
                return null;
        }

        ParcelFileDescriptor pfd = null;
        try {
            pfd = builder.establish();
            // A null result is turned into an exception so it is logged the same way as a thrown
            // error; null is then returned.
            if (pfd == null)
                throw new NullPointerException("Android establish() method returned null " +
                        "(Really broken network configuration?)");
        } catch (Exception e) {
            VpnStatus.logError(R.string.tun_open_error);
            VpnStatus.logError(getString(R.string.error) + e.getLocalizedMessage());
        }

        return pfd;
    }

    @Override
    public void updateStateString(String state, String msg) {
        if (!initializing)
            VpnStatus.updateStateString(state, msg);
    }

    @Override
    public void updateStateString(String state, String msg, int resid, ConnectionStatus level) {
        if (!initializing)
            VpnStatus.updateStateString(state, msg, resid, level);
    }

    @Override
    public void updateStatePause(OpenVPNManagement.pauseReason reason) {
        if (!initializing)
            VpnStatus.updateStatePause(reason);
    }


    @Override
    public String getCloseTunnelLiteral() {
        return null;
    }

    @Override
    public String getNotifyExitLiteral() {
        return null;
    }

    @Override
    public void requestInputFromUser(int resid, String needed) {

    }

    @Override
    public Context getContext() {
        return bridge.getContext();
    }

    @Override
    public boolean protect(int socket) {
        return bridge.protect(socket);
    }

    @Override
    public Looper getLooper() {
        return bridge.getLooper();
    }

    /**
     * A management stop is sent only in a foreground start with a management thread already set;
     * the process thread is interrupted either way.
     */
    private void stopOldOpenVPNProcess(@NonNull TentaConnection existingTunnel) {
        if (!initializing && mManagement != null)
            OpenVpnManagementThread.stopProfile(existingTunnel.profile);
        forceStopOpenVpnProcess(existingTunnel);
    }

    private void forceStopOpenVpnProcess(@NonNull TentaConnection activeTunnel) {
        // Locks on the other tunnel's lock, matching the lock its start and end code use.
        synchronized (activeTunnel.mProcessLock) {
            if (activeTunnel.mProcessThread != null) {
                activeTunnel.mProcessThread.interrupt();
            }
        }
    }

    /**
     * When the list is a disallow list, or is empty, the app's own package is excluded from the
     * VPN. Listed packages are then added as disallowed or allowed, skipping the app itself in the
     * allowed case.
     */
    private void setAllowedVpnPackages(VpnService.Builder builder) {
        if (profile.mAllowedAppsVpnAreDisallowed || // if routing through VPN is NOT allowed
                profile.mAllowedAppsVpn == null || profile.mAllowedAppsVpn.isEmpty()) {

            try {
                builder.addDisallowedApplication("com.torbelix.android");
            } catch (PackageManager.NameNotFoundException e) {
                // Do nothing, if package is not found.
            }

        }

        if (profile.mAllowedAppsVpn == null)
            return;

        // Iterates a copy because missing packages are removed from the profile's list inside the
        // loop.
        for (String pkg : new ArrayList<>(profile.mAllowedAppsVpn)) {
            try {
                if (profile.mAllowedAppsVpnAreDisallowed) { // when routing is NOT allowed
                    builder.addDisallowedApplication(pkg);
                } else {
                    if (getContext().getPackageName().equals(pkg))
                        continue; // The app itself is never added as allowed
                    builder.addAllowedApplication(pkg);
                }
            } catch (PackageManager.NameNotFoundException e) {
                profile.mAllowedAppsVpn.remove(pkg);
                VpnStatus.logInfo(R.string.app_no_longer_exists, pkg);
            }
        }

        if (profile.mAllowedAppsVpnAreDisallowed) {
            VpnStatus.logDebug(R.string.disallowed_vpn_apps_info,
                    TextUtils.join(", ", profile.mAllowedAppsVpn));
        } else {
            VpnStatus.logDebug(R.string.allowed_vpn_apps_info,
                    TextUtils.join(", ", profile.mAllowedAppsVpn));
        }
    }

    /**
     * Starts in the background only if no builder exists yet; returns whether a start happened.
     */
    boolean initialize() {
        if (builder == null) {
            startOpenVPN(true);
            return true;
        }
        return false;
    }

    private boolean isAndroidTunDevice(String device) {
        // Device names that denote the VPN tun interface
        return device != null && (device.startsWith("tun") || "(null)".equals(device) ||
                "vpnservice-tun".equals(device));
    }

    /**
     * Covers addresses, included and excluded routes, DNS, domain and MTU, so any change in them
     * changes the string.
     */
    private String getTunConfigString() {
        // The format of the string is not important, only that
        // two identical configurations produce the same result
        String cfg = "TUNCFG UNQIUE STRING ips:";

        if (mLocalIP != null)
            cfg += mLocalIP.toString();
        if (mLocalIPv6 != null)
            cfg += mLocalIPv6;

        cfg += "routes: " + TextUtils.join("|", mRoutes.getNetworks(true)) +
                TextUtils.join("|", mRoutesv6.getNetworks(true));
        cfg += "excl. routes:" + TextUtils.join("|", mRoutes.getNetworks(false)) +
                TextUtils.join("|", mRoutesv6.getNetworks(false));
        cfg += "dns: " + TextUtils.join("|", mDnslist);
        cfg += "domain: " + mDomain;
        cfg += "mtu: " + mMtu;
        return cfg;
    }

    private void allowAllAFFamilies(VpnService.Builder builder) {
        builder.allowFamily(OsConstants.AF_INET);
        builder.allowFamily(OsConstants.AF_INET6);
    }

    private void addLocalNetworksToRoutes() {
        // Entries come in triples: interface name, address, netmask
        String localNets[] = NativeUtils.getIfconfig();
        int i = 0;
        while (i < localNets.length) {
            String intf = localNets[i++];
            String ipAddr = localNets[i++];
            String netMask = localNets[i++];

            // Loopback, tunnels, interfaces starting with "rmnet" and the VPN's own address are
            // skipped.
            if (intf == null || intf.equals("lo"))
                continue;

            if (intf.startsWith("tun") || intf.startsWith("rmnet"))
                continue;

            if (ipAddr == null || netMask == null || ipAddr.equals(mLocalIP.mIp))
                continue;


            if (profile.mAllowLocalLAN) {
                mRoutes.addIP(new CIDRIP(ipAddr, netMask), false);
            }
        }
    }

    /**
     * The process thread is cleared under lock for every caller; the service is told to end only
     * outside a background start.
     */
    private void endVpnService() {
        synchronized (mProcessLock) {
            mProcessThread = null;
        }
        if (!initializing) {
            bridge.endVpnService(this);
        }
    }

    /**
     * Resolves a string resource through the bridge's context, formatting any arguments into it.
     */
    private String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }
}
