/*
 * Resolves host names for one zone through MimicManager, using a DnsData built from a DNS entry.
 * DnsData objects are kept per zone id in a static SparseArray, so a new delegate for a zone
 * reuses and reconfigures that zone's existing object and cache rather than starting empty. setup
 * rewrites the server list, TLS flag and query timeout from the DNS entry; clearCache empties the
 * stored cache for a zone. Network change callbacks are accepted but do nothing.
 */
package com.torbelix.android.util;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.torbelix.android.services.mimic.MimicManager;
import com.torbelix.android.services.vpncenter.DNS;
import com.torbelix.net.TentaHostResolver;

import elbero.DebugListener;
import elbero.DnsData;
import elbero.IpList;

public class HostResolverDelegate implements TentaHostResolver.IDelegate{
    public static final String TAG = "elberoDns";
    /**
     * One DnsData per zone id, shared by every delegate created for that zone.
     */
    private static final SparseArray<DnsData> DNS_DATA = new SparseArray<>();
    private static final String FORMAT = "HostResolver %1$s on zone %2$s";

    private final DnsData dd;
    private final DNS dns;
    private final int zoneId;

    public HostResolverDelegate(int zoneId, @NonNull DNS dns) {
        this.dns = dns;
        this.zoneId = zoneId;
        // reset is false, so answers already cached for the zone are kept.
        dd = setup(zoneId, dns, false);
    }

    public DnsData getdnsData() {
        return dd;
    }

    public DNS getDns() {
        return dns;
    }

    public int getZoneId() {
        return zoneId;
    }

    public boolean matches(int zoneId, int dnsId) {
        // Used to decide whether an existing delegate can stay when the active zone or DNS choice
        // is rechecked.
        return dns != null && this.zoneId == zoneId && dns.getId() == dnsId;
    }

    @Override
    public void resolve(String host, long requestId) {
        MimicManager.forBrowser().resolveHost(host, requestId, dd);
    }

    @Override
    public byte[][] resolveCache(String host) {
        return MimicManager.forBrowser().resolveHostCached(host, dd);
    }

    @Override
    public void onInitialDNSConfigRead() {

    }

    @Override
    public void onDNSChanged() {

    }

    @Override
    public void onIPAddressChanged() {

    }

    @Override
    public void onConnectionTypeChanged(int currentConnectionType) {

    }

    @Override
    public String toString() {
        return String.format(FORMAT, dns.getName(), zoneId);
    }

    public static void clearCache(int zoneId) {
        DnsData dd = DNS_DATA.get(zoneId);
        if (dd != null){
            dd.getDnsCache().clearCache();
        }
    }

    @NonNull
    public static DnsData setup(int zoneId, @NonNull DNS dns, boolean reset) {
        DnsData dd;
        // For an existing zone the server list is emptied first, so only the new entry's servers
        // remain; the cache is cleared only when reset is true.
        if (DNS_DATA.get(zoneId) == null) {
            dd = new DnsData();
        } else {
            dd = DNS_DATA.get(zoneId);
            if (reset) {
                dd.getDnsCache().clearCache();
            }
            dd.getServerList().clear();
        }

        // Each setup replaces the listener with one that discards debug strings.
        dd.setListener(new DebugListener() {
            @Override
            public void debugStr(String s) {
            }
        });

        dd.setTLSEnabled(dns.isTLSEnabled());

        // Null addresses and host names are skipped rather than added.
        for (String ip : dns.getIp4Addresses()) {
            if (ip == null) {
                continue;
            }
            dd.getServerList().addServer(ip);
        }

        for (String host : dns.getHostNames()) {
            if (host == null) {
                continue;
            }
            dd.getServerList().addServerName(host);
        }

        // TLS queries get 6000 ms, plain ones 3000 ms.
        dd.setQueryTimeout(dns.isTLSEnabled() ? 6000L : 3000L);
        DNS_DATA.put(zoneId, dd);
        return dd;
    }

    public static byte[][] convertIpList(IpList ips) {
        byte[][] ipsBytes = null;
        // An empty list yields null, not an empty array; the count is narrowed to int for the
        // array size.
        if (!ips.isEmpty()) {
            long count = ips.count();
            ipsBytes = new byte[(int) count][];

            for (int idx = 0; idx < count; idx++) {
                ipsBytes[idx] = ips.ipAt(idx);
            }
        }
        return ipsBytes;
    }
}
