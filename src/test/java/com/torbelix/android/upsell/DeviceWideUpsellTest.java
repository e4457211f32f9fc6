/*
 * Checks that the device-wide VPN stays off without a purchase and that the resulting subscribe
 * intent opens the upsell. The test starts the host server, launches MainActivity as a launcher
 * would and taps past the splash. It then asks MimicVpnService to switch the VPN on, which must
 * fail. Finally it hands the activity the intent that the refusal started and reads the navigation
 * destination.
 */
package com.torbelix.android.upsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.mimic.MimicVpnService;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J74 (gate): the device-wide VPN is a paid feature; without a purchase its switch leads to the upsell. */
@RunWith(InstalledAppRunner.class)
public class DeviceWideUpsellTest {

    /** Switching it on is refused and the subscribe link it starts opens the upsell in the running app. */
    @Test
    public void unpaidDeviceWideVpnLeadsToTheUpsell() throws Exception {
        // The server runs for the whole test and is shut down in the finally block, so a failed
        // assertion does not leave it running.
        Server vpnCenter = StartProgram.startHost();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            StartProgram.settle(5);
            assertTrue(StartProgram.click(controller.get(), "splash-continue-image"));
            StartProgram.settle(5);
            Application app = RuntimeEnvironment.getApplication();
            // The false return and the off state are both checked, so a switch that reports
            // failure but still turns on is caught.
            assertFalse(MimicVpnService.setVpnOn(app, true));
            assertFalse(MimicVpnService.isVpnOn(app));

            // The intent is taken from the shadow application's started activities and delivered
            // to the running activity through newIntent, so the upsell must open in that same
            // MainActivity.
            Intent subscribe = shadowOf(app).getNextStartedActivity();
            controller.newIntent(subscribe);
            StartProgram.settle(3);
            assertEquals(R.id.nav_upsell, controller.get().getNavController().getCurrentDestination().getId());
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
