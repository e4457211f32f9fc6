// Stand-in for the Go library behind the gomobile package elbero: name resolution. The stand-in
// resolves with the JVM's resolver (the system's DNS) and keeps the answers in the DnsData's cache
// for its TTL; the server list and TLS setting of a DnsData are kept and reported to its
// debug listener, but the queries go to the system resolver.
package gocore.elbero;

import elbero.DebugListener;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GoDns {
    static final class ServerList {
        final List<String> servers = new ArrayList<>();
    }

    static final class Cache {
        private final Map<String, List<byte[]>> hosts = new HashMap<>();
        private final Map<String, Long> expiry = new HashMap<>();
        long ttlSeconds = 300L;

        synchronized List<byte[]> find(String host) {
            Long until = expiry.get(host);
            if (until == null || until < System.currentTimeMillis()) {
                hosts.remove(host);
                expiry.remove(host);
                return null;
            }
            return hosts.get(host);
        }

        synchronized void put(String host, List<byte[]> ips) {
            hosts.put(host, ips);
            expiry.put(host, System.currentTimeMillis() + ttlSeconds * 1000L);
        }

        synchronized void clear() {
            hosts.clear();
            expiry.clear();
        }
    }

    static final class Data {
        final ServerList serverList = new ServerList();
        final Cache cache = new Cache();
        boolean tls;
        long queryTimeout;
        DebugListener listener;

        void debug(String msg) {
            DebugListener l = listener;
            if (l != null) l.debugStr(msg);
        }
    }

    private GoDns() {
    }

    /** The addresses of host, from data's cache when it holds them; empty when it does not resolve. */
    static List<byte[]> resolve(String host, Data data) {
        if (data != null) {
            List<byte[]> cached = data.cache.find(host);
            if (cached != null) return cached;
        }
        List<byte[]> ips = new ArrayList<>();
        try {
            for (InetAddress a : InetAddress.getAllByName(host)) ips.add(a.getAddress());
        } catch (UnknownHostException e) {
            if (data != null) data.debug("resolve " + host + ": " + e.getMessage());
            return ips;
        }
        if (data != null) {
            data.debug("resolved " + host + " (servers " + data.serverList.servers + ", tls " + data.tls + "): " + ips.size());
            data.cache.put(host, ips);
        }
        return ips;
    }
}
