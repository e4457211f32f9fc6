package com.torbelix.android.vpn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.compose.ui.geometry.Rect;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.BrowserVpnFragmentArgs;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.mimic.MimicManager;
import com.torbelix.android.mimic.MimicState;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * J27: the browser VPN switch of a mode stores the mode's VPN flag; back on the home screen the browser's tunnel
 * to the mode's location (with the mode's DNS, as the VPN centre's sync gives it) is connected. Switching it off
 * stores the flag off again and the tunnel is disconnected.
 */
@RunWith(InstalledAppRunner.class)
public class BrowserVpnSwitchTest {

    @Test
    public void switchStoresTheFlagAndOpensTheModesTunnel() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            RuntimeEnvironment.setQualifiers("w891dp-h411dp-land");  // the landscape screen, cards beside the content
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            long zoneId = Screens.shown(activity.getSupportFragmentManager(), HomeFragment.class).zoneId;
            assertFalse(zone(activity, zoneId).isVpnOn());  // a new mode browses without the VPN

            flip(activity, zoneId);
            Rect header = Screens.bounds(activity.getWindow().getDecorView(), activity.getString(R.string.acc_bvpn_switch));
            Rect card = Screens.bounds(activity.getWindow().getDecorView(), activity.getString(R.string.browser_vpn_dwcard_body));
            // in landscape the switch lies inside the window, left of the card beside it
            assertTrue(header + " beside " + card, header.getLeft() >= 0 && header.getRight() <= card.getLeft());
            ZoneModel zone = await(activity, zoneId, ZoneModel::isVpnOn);
            home(activity);
            assertEquals(MimicState.CONNECTED, state(zone.getLocationId(), MimicState.CONNECTED));

            flip(activity, zoneId);
            await(activity, zoneId, z -> !z.isVpnOn());
            home(activity);
            assertEquals(MimicState.DISCONNECTED, state(zone.getLocationId(), MimicState.DISCONNECTED));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** Back to the home screen, which applies the mode. */
    private static void home(MainActivity activity) throws InterruptedException {
        activity.getOnBackPressedDispatcher().onBackPressed();
        for (int i = 0; i < 8; i++) {
            StartProgram.settle(1);
            if (activity.getNavController().getCurrentDestination().getId() == R.id.nav_switchtoasb) {
                activity.getOnBackPressedDispatcher().onBackPressed();  // the one-time prompt shown over home, when it comes
            }
        }
    }

    /** The browser tunnel's state towards the location, once it is the expected one or after some seconds. */
    private static byte state(long locationId, byte expected) throws InterruptedException {
        for (int i = 0; i < 10 && MimicManager.forBrowser().getCurrentState(locationId) != expected; i++) {
            StartProgram.settle(1);
        }
        return MimicManager.forBrowser().getCurrentState(locationId);
    }

    /** Opens the mode's browser VPN screen and flips its switch. */
    private static void flip(MainActivity activity, long zoneId) throws InterruptedException {
        activity.getNavController().navigate(R.id.nav_browservpn, new BrowserVpnFragmentArgs(zoneId).toBundle());
        StartProgram.settle(2);
        assertTrue(Screens.click(activity.getWindow().getDecorView(), activity.getString(R.string.acc_bvpn_switch)));
    }

    private static ZoneModel zone(MainActivity activity, long zoneId) {
        return HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity).getZoneModel(zoneId);
    }

    private static ZoneModel await(MainActivity activity, long zoneId, Predicate<ZoneModel> condition) throws InterruptedException {
        for (int i = 0; i < 10 && !condition.test(zone(activity, zoneId)); i++) {
            StartProgram.settle(1);
        }
        assertTrue(condition.test(zone(activity, zoneId)));
        return zone(activity, zoneId);
    }
}
