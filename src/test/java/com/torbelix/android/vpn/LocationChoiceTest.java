package com.torbelix.android.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.avast.android.secure.browser.billing.license.ProFeature;
import com.avast.android.secure.browser.billing.license.WalletKeySource;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.main.BrowserVpnFragmentArgs;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.fragments.main.LocationSelectorFragment;
import com.torbelix.android.fragments.main.LocationSelectorSharedFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J28: a paid user opens the browser VPN's location list and picks another location; the mode stores it and
 * the list returns to the browser VPN screen. Without a plan the same pick leads to the VPN offer and leaves the mode
 * as it was.
 */
@RunWith(InstalledAppRunner.class)
public class LocationChoiceTest {

    /** Opens the location list of the home mode's browser VPN; returns the mode's id. */
    static long openLocations(MainActivity activity) throws Exception {
        StartProgram.settle(5);
        assertTrue(StartProgram.click(activity, "splash-continue-image"));
        StartProgram.settle(5);
        long zoneId = Screens.shown(activity.getSupportFragmentManager(), HomeFragment.class).zoneId;
        activity.getNavController().navigate(R.id.nav_browservpn, new BrowserVpnFragmentArgs(zoneId).toBundle());
        StartProgram.settle(3);
        assertTrue(StartProgram.click(activity, "settings_header_vpn_location"));
        StartProgram.settle(3);
        assertEquals(R.id.nav_locations, activity.getNavController().getCurrentDestination().getId());
        return zoneId;
    }

    /** Picks the row of the given location in the list; returns its city. */
    static String pick(MainActivity activity, long locationId) {
        return pick(activity, LocationSelectorFragment.class, locationId);
    }

    static String pick(MainActivity activity, Class<? extends LocationSelectorSharedFragment> screen, long locationId) {
        LocationSelectorSharedFragment list = Screens.shown(activity.getSupportFragmentManager(), screen);
        List<Location> rows = list.getLocSelectorVM().getLocationsList().getValue();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId() == locationId) {
                list.onLocation(i, rows.get(i));  // what the row's click calls (rows are not laid out in Robolectric's window)
                return rows.get(i).getCity();
            }
        }
        throw new AssertionError("no row for location " + locationId + " in " + rows);
    }

    static ZoneModel zone(MainActivity activity, long zoneId) {
        return HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity).getZoneModel(zoneId);
    }

    @Test
    public void paidUserPicksALocationForTheMode() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            ClientVM clients = ClientManagerInjectionUtilsKt.retrieveClientManager(activity.getApplication());
            clients.setProFeature(new ProFeature(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30), "test-wallet",
                    WalletKeySource.DEVICE, "pro_monthly", false));
            long zoneId = openLocations(activity);
            assertTrue(clients.getClient().isPro());
            String picked = pick(activity, zone(activity, zoneId).getLocationId() == 2L ? 1L : 2L);
            StartProgram.settle(2);
            assertEquals(picked, zone(activity, zoneId).getCity());
            activity.getOnBackPressedDispatcher().onBackPressed();
            StartProgram.settle(3);
            assertEquals(R.id.nav_browservpn, activity.getNavController().getCurrentDestination().getId());
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
