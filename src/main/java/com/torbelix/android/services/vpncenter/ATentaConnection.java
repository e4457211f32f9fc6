/*
 * Abstract base for an OpenVPN connection that receives management callbacks. It holds the
 * profile, tunnel settings, routes, DNS list and thread handles used while building the VpnService
 * interface, and leaves starting OpenVPN and applying a profile to the builder to subclasses.
 */
package com.torbelix.android.services.vpncenter;

import android.net.VpnService;
import android.support.annotation.NonNull;

import de.blinkt.openvpn.core.CIDRIP;
import de.blinkt.openvpn.core.NetworkSpace;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.OpenVpnManagementCallback;
import de.blinkt.openvpn.core.OpenVpnManagementThread;

import java.util.Vector;

/**
 * Base class for handling OpenVPN connections
 */
abstract class ATentaConnection implements OpenVpnManagementCallback {

    boolean initializing = false;
    Thread mProcessThread = null;
    final Object mProcessLock = new Object();
    String mLastTunCfg;
    String mRemoteGW;
    CIDRIP mLocalIP = null;
    String mLocalIPv6 = null;
    int mMtu;
    final Vector<String> mDnslist = new Vector<>();
    /**
     * IPv4 and IPv6 routes are kept in separate NetworkSpace sets.
     */
    final NetworkSpace mRoutes = new NetworkSpace();
    final NetworkSpace mRoutesv6 = new NetworkSpace();

    VpnService.Builder builder;
    TentaProfile profile;
    OpenVpnManagementThread mManagement;
    String mDomain = null;
    OpenVPNThread mOpenVPNThread;
    boolean mStarting = false;


    ATentaConnection(TentaProfile profile) {
        this.profile = profile;

    }

    @NonNull
    @Override
    public String toString() {
        return "TC " + profile.toString() + "(" + profile.getUUID().toString() +") -- " + builder;
    }

    /**
     * Returns true whenever the initializing flag is false, including before any setup has begun.
     */
    public boolean isInitialized() {
        return !initializing;
    }

    protected abstract void startOpenVPN(boolean b);

    protected abstract void updateBuilder(@NonNull TentaProfile profile);
}
