/*
 * Declares the operations an implementer supplies to VPN management code: reporting connection
 * state and pauses, collecting routes, DNS servers, domain and local addresses, opening the tun
 * device, protecting socket descriptors, and providing a Looper and Context.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

public interface OpenVpnManagementCallback {
    Looper getLooper();
    void updateStateString(String state, String msg);
    void updateStateString(String state, String msg, int resid, ConnectionStatus level);
    void updateStatePause(OpenVPNManagement.pauseReason reason);
    void addRoute(String dest, String mask, String gw, String device);
    void addRoutev6(String network, String device);
    Context getContext();
    void setDomain(String domain);
    void addDNS(String dns);
    void requestInputFromUser(int resid, String needed);
    void setLocalIP(String localip, String netmask, int mtu, String mode);
    ParcelFileDescriptor openTun();
    void processDied();
    void setLocalIPv6(String ipv6addr);
    boolean protect(int fd);

    /**
     * Tun-reopen handling, its status and the three literal strings are supplied by each
     * implementer rather than fixed by this interface.
     */
    boolean handleOpenTun();
    String getTunReopenStatus();
    String getNotifyExitLiteral();
    String getCloseTunnelLiteral();
}
