/*
 * Drives the device-wide VPN location selector in the running app, with a local VPN centre host
 * behind it, and checks the licence gate from both sides in one run. The test passes the splash
 * and reads the current device-wide location from the repository. It opens the selector on that
 * location and picks the other one as a free user, expecting the upsell and an unchanged location.
 * It then grants a pro feature and picks again, expecting the repository to hold the new id.
 */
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
import com.torbelix.android.fragments.main.DWLocationSelectorFragment;
import com.torbelix.android.fragments.main.DWLocationSelectorFragmentArgs;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.MimicVpnRepository;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J30: choosing the device-wide VPN's location leads a free user to the upsell and stores a paid user's choice. */
@RunWith(InstalledAppRunner.class)
public class DeviceWideLocationTest {

    @Test
    public void paidUsersChoiceBecomesTheDeviceWideLocation() throws Exception {
        // Shut down in finally, so a failing assertion still stops the host.
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            MimicVpnRepository deviceWide = HiltRepositoriesInjectionUtilsKt.retrieveMimicVpnRepository(activity);
            long before = deviceWide.getActiveLocationId(activity);
            // Chooses whichever of ids 1 and 2 is not current, so the pick is always a change: a
            // current 2 gives 1, anything else gives 2.
            long other = before == 2L ? 1L : 2L;
            // The arguments carry the current id, so the selector opens on the location now in
            // use.
            activity.getNavController().navigate(R.id.nav_dwlocations, new DWLocationSelectorFragmentArgs(before).toBundle());
            StartProgram.settle(3);

            // No pro feature is set yet, so this pick must lead to the upsell and leave the stored
            // location as it was.
            LocationChoiceTest.pick(activity, DWLocationSelectorFragment.class, other);
            StartProgram.settle(2);
            assertEquals(R.id.nav_upsell, activity.getNavController().getCurrentDestination().getId());
            assertEquals(before, deviceWide.getActiveLocationId(activity));
            // Back leaves the upsell; the second pick finds the selector through Screens.shown,
            // which needs it resumed again.
            activity.getOnBackPressedDispatcher().onBackPressed();
            StartProgram.settle(2);

            ClientVM clients = ClientManagerInjectionUtilsKt.retrieveClientManager(activity.getApplication());
            // The feature expires 30 days from now, so it stays current for the rest of the test.
            clients.setProFeature(new ProFeature(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30), "test-wallet",
                    WalletKeySource.DEVICE, "pro_monthly", false));
            StartProgram.settle(2);
            LocationChoiceTest.pick(activity, DWLocationSelectorFragment.class, other);
            StartProgram.settle(2);
            assertEquals(other, deviceWide.getActiveLocationId(activity));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
