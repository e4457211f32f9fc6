/*
 * Takes the app to its home screen, grants a pro feature valid for 30 days, and makes VPN
 * preparation report that consent is still missing. It then opens the device-wide screen. For each
 * answer, Dismiss and then Allow, it taps the switch and expects the consent page. It taps the
 * answer and expects to be back on the device-wide screen, with the VPN on only after Allow.
 */
package com.torbelix.android.mimic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.avast.android.secure.browser.billing.license.ProFeature;
import com.avast.android.secure.browser.billing.license.WalletKeySource;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowVpnService;

/** J29: before the first use the device-wide VPN asks on its consent page; "Dismiss" leaves it off, "Allow" turns it on. */
@RunWith(InstalledAppRunner.class)
public class DeviceWideConsentTest {

    @Test
    public void allowTurnsTheVpnOnAndDismissLeavesItOff() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Screens.startToHome();
            ClientManagerInjectionUtilsKt.retrieveClientManager(activity.getApplication()).setProFeature(new ProFeature(
                    System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30), "test-wallet", WalletKeySource.DEVICE, "pro_monthly", false));
            // A non-null intent from the shadow's prepare result stands for consent that has not
            // been given yet, so turning the switch on has to pass through the consent page.
            ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.SETUP_VPN"));  // no consent given yet
            activity.getNavController().navigate(R.id.nav_device_wide);
            StartProgram.settle(3);

            // The order matters. Dismiss leaves the switch off, so on the second pass the switch
            // can still be found by its off-state label. With Allow first, the second search would
            // fail.
            for (int answer : new int[] {R.string.permission_dismiss, R.string.permission_allow}) {
                // the switch, found by the state a screen reader announces while it is off
                assertTrue(com.torbelix.android.vpn.Screens.click(activity.getWindow().getDecorView(), activity.getString(R.string.acc_dwvpn_off)));
                StartProgram.settle(2);
                assertEquals(R.id.nav_cm_perm_dwvpn, activity.getNavController().getCurrentDestination().getId());
                // The answer is tapped by its visible text on the consent page.
                assertTrue(Screens.tapText(activity, activity.getString(answer)));
                StartProgram.settle(2);
                assertEquals(R.id.nav_device_wide, activity.getNavController().getCurrentDestination().getId());
                // The expected value is true only on the Allow pass. The Dismiss pass expects
                // false.
                assertEquals(answer == R.string.permission_allow, MimicVpnService.isVpnOn(activity));
            }
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
