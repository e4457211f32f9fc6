package com.torbelix.android.securityscan;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.torbelix.android.StartProgram;
import com.torbelix.android.data.PrefLiterals;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.main.models.ScanResult;
import com.torbelix.android.repo.main.models.ScanType;
import com.torbelix.android.repo.main.models.SecurityScan;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.securityscanner.SecurityScanEntryPointKt;
import com.torbelix.android.securityscanner.SecurityScanManager;

import io.grpc.Server;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * J40: the security scan of a mode checks the app's settings (Web Shield here, and the mode's resolver's TLS)
 * and stores its rows for the mode. (The scan screen itself keeps Robolectric's frame clock busy, so the
 * scan is run through the manager that the screen's view model calls.)
 */
@RunWith(InstalledAppRunner.class)
public class SecurityScanTest {

    @Test
    public void scanFollowsTheSettingsAndIsStored() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(app);
            ZoneModel zone = zones.getZoneModel(zones.getDao().getDefaultZoneId());
            SecurityScanManager scanner = SecurityScanEntryPointKt.retrieveSecurityScanManager(app);

            HiltRepositoriesInjectionUtilsKt.retrievePrefPropsRepository(app).set(PrefLiterals.INSTANCE.getWS_ON(), false);
            assertEquals(ScanResult.ISSUE, result(scanner.getStartingScan(zone), ScanType.WEB_SHIELD));
            HiltRepositoriesInjectionUtilsKt.retrievePrefPropsRepository(app).set(PrefLiterals.INSTANCE.getWS_ON(), true);
            SecurityScan scan = scanner.getStartingScan(zone);
            assertEquals(ScanResult.PASSED, result(scan, ScanType.WEB_SHIELD));
            boolean tls = HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository(app).getDns(zone.dnsId).isTlsEnabled();
            assertEquals(tls ? ScanResult.PASSED : ScanResult.ISSUE, result(scan, ScanType.SECURE_DNS));

            scanner.startScan(scan);
            StartProgram.settle(1);
            SecurityScan stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (s, c) -> FlowKt.first(zones.loadScanResults(zone.getId()), c));
            assertEquals(ScanResult.PASSED, result(stored, ScanType.WEB_SHIELD));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    private static ScanResult result(SecurityScan scan, ScanType type) {
        return scan.getScans().stream().filter(e -> e.getScanType() == type).findFirst().get().getScanResult();
    }
}
