/*
 * Keeps the fastest VPN location and mimic found by pinging. VpnSync empties the shared ping list
 * through clearFentator and starts the pings. Each positive ping result enters onQueryResult,
 * which appends a SpeedItem while holding listLock. The first item added after a clear triggers
 * update, which stores both ids in the singleton and refreshes the fastest zones.
 * getFastestMimicId scans the same list for a mimic that matches a location, protocol mask and
 * ip-version mask.
 */
package com.torbelix.android.jobs;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import com.torbelix.android.vpn.NetworkConstants;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import static com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository;
import static com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository;
import com.torbelix.android.vpn.Location;
import com.torbelix.android.vpn.MimicSetup;
import com.torbelix.android.repo.props.Prefs;
import com.torbelix.android.repo.props.Vpns;
import com.torbelix.android.utils.AppExecutor;
import com.torbelix.android.utils.livedata.ChangesOnlyLiveData;
import com.torbelix.android.utils.livedata.SingleFireLiveData;

import fentator.QueryReceiver;

import java.net.InetAddress;
import java.util.ArrayList;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Tracks the fastest location and mimic found by fentator pings. Positive ids are stored in Vpns
 * prefs and cached in fields. The getters reload a field of zero or less from prefs.
 */
public class FastestManager implements NetworkConstants {
    private static final String PREF_FASTEST_LOC_ID = "tenta.vpn.fastest.locationid";
    private static final String PREF_FASTEST_MIMIC_ID = "tenta.vpn.fastest.mimicid";

    /**
     * Ping results in the order they arrived since the last clearFentator call; every read and
     * change of the list happens while holding listLock.
     */
    private static volatile ArrayList<VpnSync.SpeedItem> sortedLocations = new ArrayList<>();
    private static final Object listLock = new Object();

    private static final FastestManager instance = new FastestManager();

    private long locationId;
    private long mimicId;

    public static FastestManager getInstance() {
        return instance;
    }

    public static LiveData<Long> getFastestLocationId() {
        // Builds a new LiveData from the stored location id on each call, using -1 when none is
        // stored.
        return new ChangesOnlyLiveData<>(Vpns.loadLong(PREF_FASTEST_LOC_ID, -1L), false);
    }

    private void update(long locationId, long mimicId) {
        if (locationId > 0) {
            Vpns.set(PREF_FASTEST_LOC_ID, locationId);
            this.locationId = locationId;
        }
        if (mimicId > 0) {
            Vpns.set(PREF_FASTEST_MIMIC_ID, mimicId);
            this.mimicId = mimicId;
        }
        // This zone refresh with false runs for every user; the refresh with true below is added
        // only when the pro check first emits false.
        retrieveZoneRepository().updateZonesForFastest(locationId, false);
        // Both observations are posted to the main thread, and each acts only on the first value
        // emitted.
        AppExecutor.mainThread().execute(() -> {
            // Non-pro users get the fastest zones updated as well
            new SingleFireLiveData<>(FlowLiveDataConversions.asLiveData(ClientManagerInjectionUtilsKt.retrieveClientManager().isConfirmedPro())).onFirst(pro -> {
                // A null value skips the second refresh, just as true does.
                if (pro != null && !pro)
                    retrieveZoneRepository().updateZonesForFastest(locationId, true);
            });
            // Only set the stored location if none is set yet
            new SingleFireLiveData<>(Prefs.loadLong("dw.location_id")).onFirst(l -> {
                if (l == null || l <= 0)
                    Prefs.set("dw.location_id", locationId);
            });
        });
    }

    public long getLocationId() {
        // The -1 default is not positive, so while nothing is stored each call reads prefs again.
        if (locationId <= 0) locationId = Vpns.getLong(PREF_FASTEST_LOC_ID, -1L);
        return locationId;
    }

    public long getMimicId() {
        if (mimicId <= 0) mimicId = Vpns.getLong(PREF_FASTEST_MIMIC_ID, -1L);
        return mimicId;
    }

    public MimicSetup getMimic() {
        long id = getMimicId();
        return id > 0 ? retrieveVpnCenterRepository().getMimic(id) : null;
    }

    /**
     * Only the cached fields are cleared; prefs keep the ids, so the next getLocationId or
     * getMimicId call loads them back.
     */
    public void reset() {
        locationId = 0;
        mimicId = 0;
    }

    public static boolean isFastest(Location location) {
        // Compares against the cached field as it stands, without the prefs reload that
        // getLocationId performs.
        return instance.locationId == location.getId();
    }

    public static long getFastestOrFirstLocationId() {
        long fastestId = getInstance().locationId;
        // Example: a field of 0 and a null first location id from the repository give 0.
        if (fastestId == 0 || fastestId == Location.DEFAULT_LOCATION_ID)
            fastestId = ObjectUtils.defaultIfNull(retrieveVpnCenterRepository().getFirstLocationId(), 0L);
        return fastestId;
    }

    public static long getFastestMimicId(long locationId, int protocols, int ipVersions) {
        synchronized (listLock) {
            int count = sortedLocations.size();
            for (int i = 0; i < count; i++) {
                VpnSync.SpeedItem item = sortedLocations.get(i);
                // -1 matches any location
                if ((item.locationId == locationId || locationId == -1L) && item.mimicId > 0 && (item.protocol & protocols) > 0 && (item.ipVersion & (ipVersions)) > 0)
                    return item.mimicId;
            }
            // 0 means no item matched, which includes the case of an empty list.
            return 0L;
        }
    }

    public static MimicSetup getFastestMimic(long locationId, long size) {
        long mimicId = getFastestMimicId(locationId, -1, -1);
        // With no matching mimic in the list, falls back to the repository's first mimic for the
        // location.
        return mimicId <= 0 ? retrieveVpnCenterRepository().getFirstMimic(locationId, size) : retrieveVpnCenterRepository().getMimic(mimicId, size);
    }

    static void clearFentator() {
        synchronized (listLock) {
            sortedLocations.clear();
        }
    }

    static void onQueryResult(QueryReceiver receiver) {
        // Results of zero or less are dropped before the list is touched.
        if (receiver.getResult() <= 0) return;
        VpnSync.SpeedItem first = null;
        try {
            synchronized (listLock) {
                // The host lookup and the SpeedItem constructor, which queries the repository,
                // both run inside the lock; any exception from either discards the result.
                InetAddress host = InetAddress.getByName(receiver.getHost());
                // "tcp4" gives protocol 1 and ip version 1, and "udp6" gives 2 and 2.
                VpnSync.SpeedItem item = new VpnSync.SpeedItem(receiver.getLocationId(), host,
                        (int) receiver.getPort(), receiver.getProtocol().startsWith("tcp") ? 1 : 2,
                        receiver.getProtocol().endsWith("4") ? 1 : 2);
                sortedLocations.add(item);
                // Only the item that makes the list size 1 is picked, so update runs once per
                // clear cycle, for the first positive result.
                if (sortedLocations.size() == 1) first = item;
            }
        } catch (Exception e) {
            return;
        }

        if (first != null) {
            // Update the fastest location
            VpnSync.SpeedItem item = first;
            long fastestId = item.locationId;
            // The search takes the lock again after it was released and uses the first item's
            // protocol and ip version as masks.
            long fastestMimic = getFastestMimicId(item.locationId, item.protocol, item.ipVersion);
            getInstance().update(fastestId, fastestMimic);
        }
    }
}
