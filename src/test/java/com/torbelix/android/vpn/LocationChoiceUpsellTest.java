/*
 * Repeats the browser VPN location pick as a free user, reusing LocationChoiceTest's helpers to
 * reach the list and pick a row. No pro feature is set, so the pick must land on the nav_cm_vpn_1
 * offer and the mode's stored location must match what it held before. The local host is stopped
 * in finally.
 */
package com.torbelix.android.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J28, licence gate: without a plan, picking a location shows the VPN offer (CM.VPN_1) and the mode keeps its location. */
@RunWith(InstalledAppRunner.class)
public class LocationChoiceUpsellTest {

    @Test
    public void freeUserPickingALocationGetsTheUpsell() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            long zoneId = LocationChoiceTest.openLocations(activity);
            long before = LocationChoiceTest.zone(activity, zoneId).getLocationId();
            // Current 2 gives 1, anything else gives 2, so the pick always differs from the stored
            // location.
            LocationChoiceTest.pick(activity, before == 2L ? 1L : 2L);
            StartProgram.settle(3);
            assertEquals(R.id.nav_cm_vpn_1, activity.getNavController().getCurrentDestination().getId());
            // Read after the pick and settle, so a change the pick stored would show here.
            assertEquals(before, LocationChoiceTest.zone(activity, zoneId).getLocationId());
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
