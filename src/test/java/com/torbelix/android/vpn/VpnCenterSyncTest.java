/*
 * Starts the local VPN centre host and launches the app, then polls the VPN centre repository
 * until the background sync marks it initialised, for at most 60 settle rounds. It then checks the
 * synced catalogue: the cities of locations 1 and 2, and the first mimic for location 2 and DNS 6,
 * with its address and DNS. It also checks that DNS id 1 keeps the app's own entry. The host is
 * shut down in finally.
 */
package com.torbelix.android.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.torbelix.android.StartProgram;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.VpnCenterRepositoryImpl;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.vpn.vpncenter.VpnCenterSync;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * J31: at start the background jobs sync the VPN centre's catalogue (DNS, locations, mimics) into Room and mark
 * it initialised.
 */
@RunWith(InstalledAppRunner.class)
public class VpnCenterSyncTest {

    @Test
    public void startSyncsTheCatalogueFromTheVpnCentre() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            VpnCenterRepositoryImpl repo = HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository(app);
            // The loop ends early once the repository is initialised; if all 60 rounds run out,
            // the assertion below fails.
            for (int i = 0; i < 60 && !repo.isInitialized(app); i++) {
                StartProgram.settle(1);
            }
            assertTrue(repo.isInitialized(app));
            // The cities are read back from the repository, so they must have come through the
            // sync into storage.
            assertEquals("Frankfurt", repo.getLocation(1L).getCity());
            assertEquals("New York", repo.getLocation(2L).getCity());
            // The mimic's DNS must carry the same name as the entry the repository returns for id
            // 6.
            MimicSetup mimic = repo.getFirstMimic(2L, 6L);
            assertEquals("127.0.0.1:4432", mimic.getIpAndPort());
            assertEquals(repo.getDns(6L).getName(), mimic.getDns().getName());
            // the centre's entry under the app's own DNS id does not replace the built-in one
            assertFalse("Loopback DNS".equals(repo.getDns(1L).getName()));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
