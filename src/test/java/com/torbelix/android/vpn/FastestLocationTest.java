package com.torbelix.android.vpn;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.torbelix.android.StartProgram;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.vpn.vpncenter.VpnSyncEntryPointKt;

import io.grpc.Server;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * J32: after the catalogue sync the latency pings find the location whose server answers; without a plan that
 * fastest location is put on every mode and becomes the device-wide location.
 */
@RunWith(InstalledAppRunner.class)
public class FastestLocationTest {

    @Test
    public void answeringLocationBecomesEveryFreeModesLocation() throws Exception {
        // only New York's ping port (vpncenter.tsv: mimic 21, fentator port 4442) answers
        try (ServerSocket newYork = new ServerSocket(4442, 50, InetAddress.getLoopbackAddress())) {
            Server vpnCenter = StartProgram.startHost();
            try {
                Application app = RuntimeEnvironment.getApplication();
                StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
                FastestManager fastest = VpnSyncEntryPointKt.retrieveFastestManager(app);
                ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(app);
                long zoneId = zones.getDao().getDefaultZoneId();
                for (int i = 0; i < 60 && zones.getZoneModel(zoneId).getLocationId() != 2L; i++) {
                    StartProgram.settle(1);
                }
                assertEquals(2L, fastest.getLocationId());
                assertEquals(2L, zones.getZoneModel(zoneId).getLocationId());
                assertEquals(Long.valueOf(2L), HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository(app).getDwLocationId());
            } finally {
                vpnCenter.shutdownNow();
            }
        }
    }
}
