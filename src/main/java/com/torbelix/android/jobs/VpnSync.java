/*
 * Loads VPN-centre data, stores it and pings the listed mimics to find the fastest one. reload
 * fetches a VpnCenterResponse for an api value and persists it in a repository transaction. It
 * then updates the certificate authority and runs fentator pings whose callbacks feed
 * FastestManager.onQueryResult. reloadVpnCenter runs the same path on the network executor, but
 * skips it while any WorkManager job tagged SYNC_TAG is running or blocked. Each SpeedItem records
 * one ping result and looks up a matching mimic id when it is built.
 */
package com.torbelix.android.jobs;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.torbelix.android.vpn.NetworkConstants;
import com.torbelix.android.vpn.vpncenter.VpnCenterSync;
import com.torbelix.android.mimic.VPNConfig;
import com.torbelix.android.repo.AppVM;
import static com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository;
import com.torbelix.android.vpn.entities.FriskedMimic;
import com.torbelix.android.vpn.Location;
import com.torbelix.android.vpn.vpncenter.VpnCenterResponse;
import com.torbelix.android.utils.AppExecutor;

import fentator.Fentator;
import fentator.PingList;

import java.net.InetAddress;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class VpnSync implements NetworkConstants {
    /**
     * Both constants are passed to PingList.execute in executeFentator, the first in milliseconds.
     */
    private static final int FENTATOR_TIMEOUT_MILLIS = 5000;
    private static final boolean FENTATOR_WAIT_FOR_ALL = true;
    /**
     * Every VpnSyncJob uses this as its tag, which is how mayExecute sees those jobs.
     */
    static final String SYNC_TAG = "sync-vpn-center";

    private VpnSync() {
    }

    static VpnSync create() {
        return new VpnSync();
    }

    public static void reloadVpnCenter(int api) {
        // Runs on the network executor, so the caller neither waits for the reload nor learns its
        // result.
        AppExecutor.networkIO().execute(() -> {
            VpnSync sync = new VpnSync();
            sync.safeReload(api);
        });
    }

    private boolean mayExecute() {
        boolean mayDo = false;
        try {
            WorkManager manager = WorkManager.getInstance();
            // get() blocks until WorkManager answers; an exception here leaves mayDo false, and
            // the reload is skipped.
            List<WorkInfo> ongoingEnqueuedSyncs = manager.getWorkInfosByTag(SYNC_TAG).get();

            for (WorkInfo pendingSync : ongoingEnqueuedSyncs) {
                // Only RUNNING or BLOCKED work stops a manual reload; ENQUEUED or finished work
                // does not.
                if (pendingSync.getState() == WorkInfo.State.RUNNING || pendingSync.getState() == WorkInfo.State.BLOCKED) {
                    return false;
                }
            }
            mayDo = true;
        } catch (Exception ignored) {
        }

        return mayDo;
    }

    private void safeReload(int api) {
        if (mayExecute()) {
            reload(api);
        }
    }

    /**
     * Returns false on a null response or any exception, and steps done before an exception stay
     * applied. Data is persisted before the pings, whose results look up locations and mimics
     * through the VPN-centre repository.
     */
    boolean reload(int api) {
        try {
            VpnCenterResponse vpnCenterData = loadData(api);
            if (vpnCenterData != null) {
                if ((api == 0x1111) && vpnCenterData.locations != null && !vpnCenterData.locations.isEmpty()) {
                    retrieveVpnCenterRepository().getActiveLocationCount();
                }

                appendTestNodes(vpnCenterData);
                persistData(vpnCenterData);
                executeFentator(vpnCenterData);
                return true;
            }
        }
        catch (Exception ignored) {
        }

        return false;
    }

    private VpnCenterResponse loadData(int type) {
        VpnCenterSync sync = new VpnCenterSync();
        return sync.load(type);
    }

    private void executeFentator(VpnCenterResponse response) {
        if (response.locations == null) return;
        PingList pings = addFentatorTargets(response);
        if (pings != null) {
            // The list is cleared only when a ping list exists, so the first positive result of
            // this run becomes the fastest in FastestManager.
            FastestManager.clearFentator();
            pings.execute(FENTATOR_TIMEOUT_MILLIS, FENTATOR_WAIT_FOR_ALL);
        }
    }

    private void persistData(VpnCenterResponse response) {
        // Inserts inside AppVM's transaction, and only when at least one of DNS entries, locations
        // or mimics is present.
        if (response.hasDnses() || response.hasLocations() || response.hasMimics()) {
            AppVM.runInTransaction(false, true, () -> retrieveVpnCenterRepository().insertVpnCenterResponse(response));
        }

        // A blank or null CA string keeps the current certificate authority.
        if (StringUtils.isNotBlank(response.ca)) {
            VPNConfig.updateCertAuthority(response.ca);
        }
    }

    private void appendTestNodes(VpnCenterResponse response) throws Exception {
        if (response.locations == null || response.mimics != null)
            return;
    }

    /**
     * Returns null when locations or mimics are missing. Mimics with fentator port 0 are skipped,
     * and every target is pinged over tcp.
     */
    private PingList addFentatorTargets(VpnCenterResponse response) {
        if (response.locations == null || response.mimics == null) return null;
        PingList pings = Fentator.newPingList();
        for (FriskedMimic h : response.mimics) {
            if (h.getFentatorPort() == 0) continue;
            // protocol 1 = tcp; ip version 1 = IPv4, 2 = IPv6
            addFentatorTarget(pings, h.getLocationId(), h.getIpAddress().toAddr().getHostAddress(), h.getFentatorPort(), 1,
                    h.getIpVersion() == 4 ? 1 : 2, h.getFentatorWeight());
        }
        return pings;
    }

    private void addFentatorTarget(PingList pings, long tag, String host, int port, int protocol, int ipVershion, double weight) {
        // Example: protocol 1 and ipVershion 2 give "tcp6", which onQueryResult maps back to
        // protocol 1 and ip version 2.
        String protoname = protocol == 1 ? "tcp" : "udp";
        String ipvname = ipVershion == 1 ? "4" : "6";
        // The location id is passed as the ping tag, and every result goes to
        // FastestManager.onQueryResult.
        pings.add(tag, host, port, protoname + ipvname,
                weight, FastestManager::onQueryResult);
    }

    /**
     * One ping result; all fields are final, and mimicId is fixed when the item is built.
     */
    static final class SpeedItem {
        final long locationId;
        final InetAddress ip;
        final int port;
        final int protocol;
        final int ipVersion;

        final long mimicId;

        SpeedItem(long locationId, InetAddress ip, int port, int protocol, int ipVersion) {
            this.locationId = locationId;
            this.ip = ip;
            this.port = port;
            this.protocol = protocol;
            this.ipVersion = ipVersion;
            // The constructor queries the repository, so building an item needs the VPN-centre
            // data already stored, which reload does before pinging.
            mimicId = getFittingMimicId(retrieveVpnCenterRepository().getLocation(locationId), ip, protocol);
        }

        private static long getFittingMimicId(Location location, InetAddress ip, int protocol) {
            // Only tcp items of a known location look up a mimic, by the raw address bytes;
            // otherwise, or on a null lookup, the id is 0, which getFastestMimicId skips.
            return location == null || protocol != 1 ? 0 :
                    ObjectUtils.defaultIfNull(retrieveVpnCenterRepository().getFittingMimicId(ip.getAddress()), 0L);
        }
    }
}
