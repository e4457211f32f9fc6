/*
 * Passes the splash, opens My account by its navigation id, and checks the texts collected from
 * the decor view: first the sign-in text and the no-subscription entry. It then stores a
 * ProFeature on the running activity's client manager and polls until the support entry appears.
 * Finally it asserts that the no-subscription entry is gone. The screen is never reopened, so it
 * must react to the stored licence on its own.
 */
package com.torbelix.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.avast.android.secure.browser.billing.license.ProFeature;
import com.avast.android.secure.browser.billing.license.WalletKeySource;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J69: My account shows a guest without a subscription with the sign-in header; once a licence is stored the
 * plan, support and cancel entries replace the upgrade offer.
 */
@RunWith(InstalledAppRunner.class)
public class MyAccountTest {

    @Test
    public void planFollowsTheStoredLicence() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);

            activity.getNavController().navigate(R.id.nav_my_account);
            StartProgram.settle(3);
            assertEquals(R.id.nav_my_account, activity.getNavController().getCurrentDestination().getId());
            List<String> shown = shown(activity);
            // Passing shown.toString() as the failure message prints every collected text, so a
            // failing run shows what was actually on screen.
            assertTrue(shown.toString(), shown.contains(activity.getString(R.string.auth_btn_reg_login)));
            assertTrue(shown.contains(activity.getString(R.string.myaccount_settings_no_subscription)));

            // The expiry is set to now plus 30 days, so the licence is still valid for the whole
            // run.
            ClientManagerInjectionUtilsKt.retrieveClientManager(activity).setProFeature(new ProFeature(
                    System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30), "test-wallet", WalletKeySource.DEVICE, "pro_monthly", false));
            // Polls with up to 30 settle(1) rounds and stops as soon as the support text appears.
            // If it never appears, the loop simply ends and the assertion below fails with the
            // collected texts.
            for (int i = 0; i < 30 && !shown(activity).contains(activity.getString(R.string.myaccount_settings_support)); i++) {
                StartProgram.settle(1);
            }
            shown = shown(activity);
            assertTrue(shown.toString(), shown.contains(activity.getString(R.string.myaccount_settings_support)));
            assertFalse(shown.contains(activity.getString(R.string.myaccount_settings_no_subscription)));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /**
     * Each call collects into a fresh list, so the result reflects the screen at the moment of the
     * call.
     */
    private static List<String> shown(MainActivity activity) {
        return StartProgram.texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }
}
