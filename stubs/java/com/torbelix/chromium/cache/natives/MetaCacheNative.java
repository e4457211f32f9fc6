// Stand-in for the browser engine's page cache (the native half of com.torbelix.chromium.cache.MetaCacheBackend):
// pages fetched while enabled are kept in memory under the active zone and tab, and the view reads
// them back when its cache mode prefers the cache. Pages are only taken while the app reports them loading.
package com.torbelix.chromium.cache.natives;

import org.chromium.base.natives.GEN_JNI;
import org.chromium.url.GURL;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MetaCacheNative {
    private static boolean sEnabled;
    private static String sKey;
    private static String sZone = "";
    private static String sTab = "";
    private static final Set<String> LOADING = new HashSet<>();
    /** zone -> tab -> url -> page */
    private static final Map<String, Map<String, Map<String, byte[]>>> PAGES = new HashMap<>();

    private MetaCacheNative() {}

    public static synchronized void enableCache(boolean enabled) {
        sEnabled = enabled;
    }

    public static synchronized boolean isCacheEnabled() {
        return sEnabled;
    }

    public static synchronized int setCacheDbKey(String key) {
        sKey = key;
        return 0;
    }

    public static synchronized int reKeyCacheDb(String oldKey, String key) {
        if (sKey != null && !sKey.equals(oldKey)) return -10;
        sKey = key;
        return 0;
    }

    public static synchronized int setActiveTab(String zone, String tab) {
        sZone = zone == null ? "" : zone;
        sTab = tab == null ? "" : tab;
        return 0;
    }

    private static Map<String, Map<String, byte[]>> zone(String zone) {
        Map<String, Map<String, byte[]>> z = PAGES.get(zone);
        if (z == null) {
            z = new HashMap<>();
            PAGES.put(zone, z);
        }
        return z;
    }

    /** Drops the kept pages of the site of domain (a URL or a host). */
    public static synchronized int nukeUrlDomain(String url) {
        if (url == null) return -2;
        String domain = GEN_JNI.com_torbelix_metafs_MetaUtils_getEffectiveDomain(url);
        for (Map<String, Map<String, byte[]>> z : PAGES.values()) {
            for (Map<String, byte[]> tab : z.values()) {
                for (Iterator<String> it = tab.keySet().iterator(); it.hasNext(); ) {
                    String host = new GURL(it.next()).getHost();
                    if (host.equals(domain) || host.endsWith("." + domain)) it.remove();
                }
            }
        }
        return 0;
    }

    private static int size(Map<String, Map<String, byte[]>> zone) {
        int total = 0;
        for (Map<String, byte[]> tab : zone.values()) {
            for (byte[] page : tab.values()) total += page.length;
        }
        return total;
    }

    public static synchronized int getCacheSize() {
        int total = 0;
        for (Map<String, Map<String, byte[]>> z : PAGES.values()) total += size(z);
        return total;
    }

    public static synchronized int getZoneCacheSize(String zone) {
        Map<String, Map<String, byte[]>> z = PAGES.get(zone);
        return z == null ? 0 : size(z);
    }

    public static synchronized int clearZoneCache(String zone) {
        PAGES.remove(zone);
        return 0;
    }

    public static synchronized int clearActiveTabCache() {
        return clearTabCache(sZone, sTab);
    }

    public static synchronized int clearTabCache(String zone, String tab) {
        Map<String, Map<String, byte[]>> z = PAGES.get(zone);
        if (z != null) z.remove(tab);
        return 0;
    }

    public static synchronized void pageLoadStarted(String url) {
        if (url != null) LOADING.add(url);
    }

    public static synchronized void pageLoadEnded(String url) {
        LOADING.remove(url);
    }

    /** Drops the pages of zones and tabs that have no pages left. */
    public static synchronized int grindCache() {
        for (Iterator<Map<String, Map<String, byte[]>>> zi = PAGES.values().iterator(); zi.hasNext(); ) {
            Map<String, Map<String, byte[]>> z = zi.next();
            z.values().removeIf(Map::isEmpty);
            if (z.isEmpty()) zi.remove();
        }
        return 0;
    }

    /** The engine keeps a fetched page, when the cache is on and the app reported it loading. */
    public static synchronized void store(String url, byte[] page) {
        if (!sEnabled || !LOADING.contains(url)) return;
        Map<String, Map<String, byte[]>> z = zone(sZone);
        Map<String, byte[]> tab = z.get(sTab);
        if (tab == null) {
            tab = new LinkedHashMap<>();
            z.put(sTab, tab);
        }
        tab.put(url, page.clone());
    }

    /** A kept page of the active zone, or null. */
    public static synchronized byte[] lookup(String url) {
        if (!sEnabled) return null;
        Map<String, Map<String, byte[]>> z = PAGES.get(sZone);
        if (z == null) return null;
        for (Map<String, byte[]> tab : z.values()) {
            byte[] page = tab.get(url);
            if (page != null) return page.clone();
        }
        return null;
    }
}
