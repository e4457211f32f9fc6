/*
 * Launches the app against the host, waits for a location from the VPN centre and for a pro plan,
 * and marks VPN consent as granted. It then switches the device-wide VPN on and runs the service
 * with the intent the app started, waiting until the shared state reaches CONNECTED through
 * CONNECTING and the service is in the foreground with the ongoing-VPN channel. It then switches
 * the VPN off, runs the same service with the new start intent, and waits for DISCONNECTED and for
 * the foreground to stop.
 */
package com.torbelix.android.mimic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.avast.android.secure.browser.billing.license.ProFeature;
import com.avast.android.secure.browser.billing.license.WalletKeySource;
import com.torbelix.android.StartProgram;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.logic.system.NotificationCenter;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

/**
 * With a paid plan and the user's VPN consent, switching the device-wide VPN on makes MimicVpnService
 * connect its tunnel to a location that the VPN centre lists (state and notification follow it); switching it
 * off disconnects it.
 */
@RunWith(InstalledAppRunner.class)
public class DeviceWideVpnTest {

    @Test
    public void switchingOnConnectsTheTunnelAndOffDisconnectsIt() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            // The tunnel needs a location to connect to, so the test waits until the repository
            // has one from the host.
            await(() -> HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository(app).getFirstLocationId() != null);

            ClientVM clients = ClientManagerInjectionUtilsKt.retrieveClientManager(app);
            clients.setProFeature(new ProFeature(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30), "test-wallet",
                    WalletKeySource.DEVICE, "pro_monthly", false));
            // The plan is stored through the client manager, so the test waits until the client
            // reports pro before switching on.
            await(() -> clients.getClient().isPro());
            ShadowVpnService.setPrepareResult(null);  // the user has given the VPN consent

            List<VpnState> seen = new ArrayList<>();
            // Every state value is kept in order, which lets the check after CONNECTED look at the
            // state that came before it.
            MimicVpnService.getState().observeForever(seen::add);
            assertTrue(MimicVpnService.setVpnOn(app, true));
            MimicVpnService.refreshVpn(app, "vpnToggle");
            // The test does not run the service that the app started by itself. It builds the
            // service from the last started intent, so the service sees exactly what the app asked
            // for.
            ServiceController<MimicVpnService> service = Robolectric.buildService(MimicVpnService.class,
                    lastStarted(app)).create();
            StartProgram.settle(1);  // the device reports its network to the service's callback
            // Flags 0 and start id 1. The stop below uses start id 2 on the same service instance.
            service.startCommand(0, 1);
            await(() -> MimicVpnService.getState().getValue() == VpnState.CONNECTED);
            // The last entry is CONNECTED, so the one before it must be CONNECTING.
            assertEquals(VpnState.CONNECTING, seen.get(seen.size() - 2));
            assertEquals(NotificationCenter.VPN_ONGOING.channelId,
                    shadowOf(service.get()).getLastForegroundNotification().getChannelId());

            MimicVpnService.turnOffVpn(app, "vpnToggle");
            // withIntent reuses the service already created, so it handles the off request with
            // the state from the connect.
            service.withIntent(lastStarted(app)).startCommand(0, 2);
            await(() -> MimicVpnService.getState().getValue() == VpnState.DISCONNECTED);
            assertFalse(MimicVpnService.isVpnOn(app));
            assertTrue(shadowOf(service.get()).isForegroundStopped());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** The intent of the service start that the app made last. */
    private static Intent lastStarted(Application app) {
        // The most recent start is at the end of the list. If no service was started, get(-1)
        // throws.
        List<Intent> started = shadowOf(app).getAllStartedServices();
        return started.get(started.size() - 1);
    }

    /**
     * Calls settle(1) up to 60 times, stopping early once the condition holds. It then checks the
     * condition once more, so a condition that never holds fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            StartProgram.settle(1);
        }
        assertTrue(condition.getAsBoolean());
    }
}
