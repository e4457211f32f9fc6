// Stand-in for the browser engine's history store (the native half of com.torbelix.xwalk.TentaHistoryStore):
// the back/forward list of each tab, kept in memory as views commit pages, handed back to the tab's
// view on restore.
package com.torbelix.xwalk.refactor;

import org.chromium.base.Callback;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.url.GURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class HistoryStoreNative {
    private static final int PENDING = -201;
    private static final int ERR_NOT_FOUND = -11;
    private static final int ERR_CRYPTO = -10;

    private static String sKey;
    private static long sHandles;
    /** zone -> tab -> list */
    private static final Map<Long, Map<Long, TabHistory>> HISTORY = new HashMap<>();

    private static final class TabHistory {
        final List<XWalkNavigationItem> items = new ArrayList<>();
        int index;
    }

    private HistoryStoreNative() {}

    public static synchronized long init() {
        return ++sHandles;
    }

    public static synchronized void setDbKey(String key) {
        sKey = key;
    }

    public static synchronized int rekeyDb(String oldKey, String newKey) {
        if (sKey != null && !sKey.equals(oldKey)) return ERR_CRYPTO;
        sKey = newKey;
        return 0;
    }

    /** The lists are consistent by construction, so the check finds nothing to repair. */
    public static synchronized int upgradeCheckDbState() {
        for (Map<Long, TabHistory> zone : HISTORY.values()) {
            for (TabHistory t : zone.values()) {
                if (!t.items.isEmpty() && (t.index < 0 || t.index >= t.items.size())) return ERR_NOT_FOUND;
            }
        }
        return 0;
    }

    /** Drops the lists left empty. */
    public static synchronized int grind() {
        for (Map<Long, TabHistory> zone : HISTORY.values()) {
            zone.values().removeIf(t -> t.items.isEmpty());
        }
        HISTORY.values().removeIf(Map::isEmpty);
        return 0;
    }

    public static synchronized void reset() {
        HISTORY.clear();
    }

    public static synchronized int clearForTab(long zoneId, long tabId) {
        Map<Long, TabHistory> zone = HISTORY.get(zoneId);
        if (zone != null) zone.remove(tabId);
        return 0;
    }

    public static synchronized int clearForZone(long zoneId) {
        HISTORY.remove(zoneId);
        return 0;
    }

    /** Removes the pages of the site of url (a URL or a host); the callback gets the result, then the ids of the tabs that showed it. */
    public static int nukeDomain(String url, Callback<long[]> callback) {
        String domain = GEN_JNI.com_torbelix_metafs_MetaUtils_getEffectiveDomain(url);
        List<Long> tabs = new ArrayList<>();
        synchronized (HistoryStoreNative.class) {
            for (Map<Long, TabHistory> zone : HISTORY.values()) {
                for (Map.Entry<Long, TabHistory> e : zone.entrySet()) {
                    boolean hit = false;
                    for (Iterator<XWalkNavigationItem> it = e.getValue().items.iterator(); it.hasNext(); ) {
                        String host = new GURL(it.next().getUrl()).getHost();
                        if (host.equals(domain) || host.endsWith("." + domain)) {
                            it.remove();
                            hit = true;
                        }
                    }
                    if (hit) {
                        tabs.add(e.getKey());
                        e.getValue().index = Math.max(0, Math.min(e.getValue().index, e.getValue().items.size() - 1));
                    }
                }
            }
        }
        long[] result = new long[tabs.size() + 1];
        for (int i = 0; i < tabs.size(); i++) result[i + 1] = tabs.get(i);
        if (callback != null) callback.onResult(result);
        return 0;
    }

    /** Puts the tab's saved list back into its view; the callback gets 0 on the UI thread. */
    public static int restore(long zoneId, long tabId, Callback<Integer> callback) {
        TabHistory t;
        synchronized (HistoryStoreNative.class) {
            Map<Long, TabHistory> zone = HISTORY.get(zoneId);
            t = zone == null ? null : zone.get(tabId);
        }
        XWalkView view = XWalkView.forTab(zoneId, tabId);
        if (t == null || t.items.isEmpty() || view == null) return ERR_NOT_FOUND;
        List<XWalkNavigationItem> items = new ArrayList<>(t.items);
        int index = t.index;
        view.post(() -> {
            view.restoreHistory(items, index);
            callback.onResult(0);
        });
        return PENDING;
    }

    /** A view committed a page: its tab's list is now items with index current. */
    static synchronized void record(long zoneId, long tabId, List<XWalkNavigationItem> items, int current) {
        Map<Long, TabHistory> zone = HISTORY.get(zoneId);
        if (zone == null) {
            zone = new HashMap<>();
            HISTORY.put(zoneId, zone);
        }
        TabHistory t = new TabHistory();
        t.items.addAll(items);
        t.index = current;
        zone.put(tabId, t);
    }
}
