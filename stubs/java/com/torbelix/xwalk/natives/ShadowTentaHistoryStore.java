// Stand-in for the browser engine's history store: supplies the native methods of the tree's
// com.torbelix.xwalk.TentaHistoryStore under Robolectric; the work is in HistoryStoreNative.
package com.torbelix.xwalk.natives;

import com.torbelix.xwalk.TentaHistoryStore;
import com.torbelix.xwalk.refactor.HistoryStoreNative;

import org.chromium.base.Callback;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TentaHistoryStore.class)
public class ShadowTentaHistoryStore {

    @Implementation
    protected long nativeInitHistoryStore() {
        return HistoryStoreNative.init();
    }

    @Implementation
    protected boolean nativeSetJava(long h) {
        return h != 0;
    }

    @Implementation
    protected int nativeUpgradeCheckDbState() {
        return HistoryStoreNative.upgradeCheckDbState();
    }

    @Implementation
    protected void nativeSetDbKey(long h, String key) {
        HistoryStoreNative.setDbKey(key);
    }

    @Implementation
    protected int nativeRekeyDb(long h, String oldDbKey, String newDbKey) {
        return HistoryStoreNative.rekeyDb(oldDbKey, newDbKey);
    }

    @Implementation
    protected int nativeNukeDomain(long h, String domain, Callback<long[]> cb) {
        return HistoryStoreNative.nukeDomain(domain, cb);
    }

    /** The callers pass the zone id and the tab id. */
    @Implementation
    protected int nativeRestore(long h, long zoneId, long tabId, Callback<Integer> cb) {
        return HistoryStoreNative.restore(zoneId, tabId, cb);
    }

    @Implementation
    protected int nativeGrind() {
        return HistoryStoreNative.grind();
    }

    @Implementation
    protected void nativeReset() {
        HistoryStoreNative.reset();
    }

    @Implementation
    protected int nativeClearForTab(long h, long zoneId, long tabId) {
        return HistoryStoreNative.clearForTab(zoneId, tabId);
    }

    @Implementation
    protected int nativeClearForZone(long h, long zoneId) {
        return HistoryStoreNative.clearForZone(zoneId);
    }
}
