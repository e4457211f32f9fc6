/*
 * Static facade over the VPN-center DAO. Every location, mimic and DNS call forwards to
 * instance.dao, which starts as the stub from createStub and is replaced through swapDao with
 * MainRepository's DAO once AppVM reports the repositories ready. Before that, the stub queues
 * writes in the base class cache, returns cache-backed LiveData for observable reads, and returns
 * zero or null for synchronous reads. Alongside, an "inited" flag is kept both in default shared
 * preferences and in an in-memory LiveData, and inited() combines the latter with whether the
 * default zone is remote.
 */
package com.torbelix.android.repo.main;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.preference.PreferenceManager;

import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.bridge.ABridge;
import com.torbelix.android.repo.main.dao.IVpnCenterDao;
import com.torbelix.android.dns.Dns;
import com.torbelix.android.vpn.Location;
import com.torbelix.android.vpn.MimicSetup;
import com.torbelix.android.vpn.vpncenter.VpnCenterResponse;
import com.torbelix.android.repo.props.Prefs;
import com.torbelix.android.utils.livedata.ConditionMergerLiveData;

import java.util.Arrays;
import java.util.List;

public final class VpnCenterBridge extends ABridge<IVpnCenterDao> {
    /**
     * Preference key for the persisted flag; isInited reads it and setInited writes it.
     */
    private static final String KEY_INITED = "vpncenter-inited";

    private static final VpnCenterBridge instance = new VpnCenterBridge();
    /**
     * Created without a value, so this source emits nothing in a process until markInited or reset
     * posts one.
     */
    private static MutableLiveData<Boolean> inited = new MutableLiveData<Boolean>();

    private VpnCenterBridge() {
    }

    static {
        // Runs once when the class is first loaded; until the callback fires, every DAO call below
        // reaches VpnCenterDaoStub.
        AppVM.onReposReady(() -> instance.swapDao(MainRepository.vpnCenterDao()));
    }

    @Override
    protected IVpnCenterDao createStub() {
        return new VpnCenterDaoStub();
    }

    /**
     * Reads only the persisted preference, not the LiveData, and yields false when the key was
     * never written.
     */
    public static boolean isInited(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_INITED, false);
    }

    /**
     * The two merged sources are the in-memory flag and a boolean derived from each default-zone
     * emission.
     */
    public static ConditionMergerLiveData inited(Context context) {
        return new ConditionMergerLiveData(Arrays.asList(
                inited,
                Transformations.switchMap(ZoneBridge.loadDefaultZone(), zone -> {
                    // A fresh holder per zone emission; a null zone and a non-remote zone both map
                    // to false.
                    MutableLiveData<Boolean> result = new MutableLiveData<>();
                    result.setValue(zone != null && zone.isRemote());
                    return result;
                })
        ));
    }

    /**
     * VPNCenter is considered inited if and only if there is at least one remote location.
     */
    public static void markInited(Context context) {
        // Synchronous read: before the real DAO is swapped in, the stub returns null here, so the
        // flag is set to false.
        List<Location> locations = getRemoteLocations();
        setInited(context,locations != null && !locations.isEmpty());
    }

    public static void reset(Context context) {
        setInited(context, false);
    }

    private static void setInited(Context context, boolean value) {
        // postValue lets this run off the main thread; apply writes the preference asynchronously,
        // so both updates may land after the method returns.
        inited.postValue(value);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_INITED, value).apply();
    }

    //////  HANDLE VPNCENTER TREE  //////

    public static int[] insertVpnCenterResponse(VpnCenterResponse response) {
        // Before the swap this only queues the insert and returns three zeros rather than real
        // results.
        return instance.dao.insertVpnCenterResponse(response);
    }

    //////  HANDLE DEFAULT LOCATION  //////

    public static LiveData<Location> loadDWLocation() {
        // Each new value of "dw.location_id" switches the result to that location's LiveData; a
        // null id yields a LiveData holding null.
        return Transformations.switchMap(
                Prefs.loadLong("dw.location_id"),
                id -> {
                    if (id != null) {
                        return loadLocation(id);
                    }
                    MutableLiveData<Location> result = new MutableLiveData<>();
                    result.setValue(null);
                    return result;
                });
    }

    //////  HANDLE LOCATIONS  //////

    public static int countLocations() {
        // The stub answers 0 here and in the next two counters, so callers cannot tell "not loaded
        // yet" from "empty".
        return instance.dao.countLocations();
    }

    public static int countActiveLocations() {
        return instance.dao.countActiveLocations();
    }

    public static long getFirstLocationId() {
        return instance.dao.getFirstLocationId();
    }

    public static LiveData<Location> loadLocation(long id) {
        return instance.dao.loadLocation(id);
    }

    public static Location getLocation(long id) {
        return instance.dao.getLocation(id);
    }

    /**
     * Returns null while the stub is active.
     */
    public static DataSource.Factory<Integer, Location> loadRemoteLocationsPaged() {
        return instance.dao.loadRemoteLocationsPaged();
    }

    public static LiveData<List<Location>> loadRemoteLocations() {
        return instance.dao.loadRemoteLocations();
    }

    public static List<Location> getRemoteLocations() {
        return instance.dao.getRemoteLocations();
    }

    public static void activateLocation(long id, boolean state) {
        instance.dao.activateLocation(id, state);
    }

    //////  HANDLE MIMICS  //////

    public static LiveData<MimicSetup> loadMimic(long id) {
        return instance.dao.loadMimic(id);
    }

    public static LiveData<MimicSetup> loadMimic(long tcpId, long udpId) {
        return instance.dao.loadMimic(tcpId, udpId);
    }

    public static MimicSetup getMimic(long id) {
        return instance.dao.getMimic(id);
    }

    public static MimicSetup getMimic(long tcpId, long udpId) {
        return instance.dao.getMimic(tcpId, udpId);
    }

    /**
     * Stub answer is 0 before the swap.
     */
    public static long getFittingMimicId(byte[] target) {
        return instance.dao.getFittingMimicId(target);
    }

    public static MimicSetup getFirstMimic(long tcpId, long udpId) {
        return instance.dao.getFirstMimic(tcpId, udpId);
    }

    //////  HANDLE DNSES  //////

    public static LiveData<Dns> loadDns(long id) {
        return instance.dao.loadDns(id);
    }

    public static Dns getDns(long id) {
        return instance.dao.getDns(id);
    }

    public static LiveData<List<Dns>> loadDnses() {
        return instance.dao.loadDnses();
    }

    public static List<Dns> getDnses() {
        return instance.dao.getDnses();
    }

    public static LiveData<List<Dns>> loadCustomDnses() {
        return instance.dao.loadCustomDnses();
    }

    public static void insertCustomDns(Dns dns) {
        instance.dao.insertCustomDns(dns);
    }

    public static void deleteDns(long id) {
        instance.dao.deleteDns(id);
    }

    static private class VpnCenterDaoStub extends DaoStub<IVpnCenterDao> implements IVpnCenterDao {
        @Override
        public int[] insertVpnCenterResponse(final VpnCenterResponse response) {
            // The deferred insert is wrapped in AppVM.runInTransaction so that, once the real DAO
            // runs it, the whole response is inserted in one transaction.
            cache.add(new CachedFuture<>(dao -> AppVM.runInTransaction(false, true, () -> dao.insertVpnCenterResponse(response))));
            // Placeholder counts of three zeros, since nothing has been inserted yet.
            final int[] result = new int[3];
            Arrays.fill(result, 0);
            return result;
        }

        @Override
        public LiveData<Location> loadLocation(long id) {
            // Registers in cache a callback that calls loadLocation(id) on the real DAO, and
            // returns its LiveData to the caller now.
            return new MediatingFutureCallback<>(dao -> dao.loadLocation(id)).forCache(cache);
        }

        @Override
        public Location getLocation(long id) {
            return null;
        }

        @Override
        public DataSource.Factory<Integer, Location> loadRemoteLocationsPaged() {
            return null;
        }

        @Override
        public LiveData<List<Location>> loadRemoteLocations() {
            // Same cache-backed pattern as loadLocation, for the list of remote locations.
            return new MediatingFutureCallback<List<Location>>(IVpnCenterDao::loadRemoteLocations).forCache(cache);
        }

        @Override
        public List<Location> getRemoteLocations() {
            return null;
        }

        @Override
        public void activateLocation(final long locationId, final boolean activate) {
            // Queued; the location's active state is unchanged until the real DAO applies it.
            cache.add(new CachedFuture<>(dao -> dao.activateLocation(locationId, activate)));
        }

        @Override
        public int countLocations() {
            return 0;
        }

        @Override
        public int countActiveLocations() {
            return 0;
        }

        @Override
        public long getFirstLocationId() {
            return 0;
        }

        @Override
        public LiveData<MimicSetup> loadMimic(long id) {
            // Cache-backed loads like this one are the only reads that can give data produced
            // after the swap.
            return new MediatingFutureCallback<>(dao -> dao.loadMimic(id)).forCache(cache);
        }

        @Override
        public LiveData<MimicSetup> loadMimic(long tcpId, long udpId) {
            return new MediatingFutureCallback<>(dao -> dao.loadMimic(tcpId, udpId)).forCache(cache);
        }

        @Override
        public MimicSetup getMimic(long id) {
            return null;
        }

        @Override
        public MimicSetup getMimic(long tcpId, long udpId) {
            return null;
        }

        @Override
        public long getFittingMimicId(byte[] target) {
            return 0;
        }

        @Override
        public MimicSetup getFirstMimic(long tcpId, long udpId) {
            return null;
        }

        @Override
        public LiveData<Dns> loadDns(long id) {
            return new MediatingFutureCallback<>(dao -> dao.loadDns(id)).forCache(cache);
        }

        @Override
        public Dns getDns(long id) {
            return null;
        }

        @Override
        public LiveData<List<Dns>> loadDnses() {
            return new MediatingFutureCallback<List<Dns>>(IVpnCenterDao::loadDnses).forCache(cache);
        }

        @Override
        public List<Dns> getDnses() {
            return null;
        }

        @Override
        public LiveData<List<Dns>> loadCustomDnses() {
            // Unlike the other list loads, this gives no cache-backed LiveData, so callers receive
            // null before the swap.
            return null;
        }

        @Override
        public void insertCustomDns(Dns customDns) {
            // Queued insert; the custom DNS is not visible to getDnses or loadDnses until it runs.
            cache.add(new CachedFuture<>(dao -> dao.insertCustomDns(customDns)));
        }

        @Override
        public void deleteDns(long dnsId) {
            // Deletion is likewise deferred into the cache.
            cache.add(new CachedFuture<>(dao -> dao.deleteDns(dnsId)));
        }
    }
}
