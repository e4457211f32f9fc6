/*
 * Points the sync at a port with nothing listening, launches the app and waits a fixed time. It
 * then checks that the VPN centre repository is not initialised and has no location 2. No host is
 * started, so the closed address is the only one the sync is given.
 */
package com.torbelix.android.vpn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.torbelix.android.StartProgram;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.VpnCenterRepositoryImpl;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.vpn.vpncenter.VpnCenterSync;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J31, failure path: when the VPN centre cannot be reached the catalogue stays empty and is not marked initialised. */
@RunWith(InstalledAppRunner.class)
public class VpnCenterUnreachableTest {

    @Test
    public void unreachableVpnCentreLeavesTheCatalogueUninitialised() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port from the OS; closing the socket at once leaves a port
        // that refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Set before launch, since the sync run at start is the one expected to use it.
        System.setProperty(VpnCenterSync.VPNCENTER_ADDRESS_PROPERTY, "127.0.0.1:" + closedPort);
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // There is no state change to poll for on this path, so a fixed 8 settle rounds gives the
        // failing sync time to finish.
        StartProgram.settle(8);
        VpnCenterRepositoryImpl repo = HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository(app);
        assertFalse(repo.isInitialized(app));
        assertNull(repo.getLocation(2L));
    }
}
