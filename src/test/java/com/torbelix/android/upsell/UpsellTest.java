/*
 * Drives the home screen's upgrade action into the upsell and checks that it leaves only once the
 * client is pro. home() launches MainActivity past the splash. find() then locates HomeFragment in
 * the fragment tree so its upgrade handler can be called directly. The test taps a buy button and
 * checks the client stays unpaid. It then sets a pro feature on the client manager and polls until
 * the navigation leaves the upsell.
 */
package com.torbelix.android.upsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.avast.android.secure.browser.billing.license.ProFeature;
import com.avast.android.secure.browser.billing.license.WalletKeySource;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J74: the upsell is the gate of paid features: it shows its offers, buying there stays unpaid, and it stays while the billing store reports no purchase. */
@RunWith(InstalledAppRunner.class)
public class UpsellTest {

    /** The home screen's upgrade button opens the upsell; it closes by itself once a purchase is confirmed. */
    @Test
    public void upgradeOpensTheUpsellUntilProArrives() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            ActivityController<MainActivity> controller = home();
            MainActivity activity = controller.get();
            // The upgrade handler is called on the fragment itself rather than through a view
            // click. find returns null when no HomeFragment exists, which would throw here.
            find(activity.getSupportFragmentManager(), HomeFragment.class).onUpgradeBtn();
            StartProgram.settle(3);
            assertEquals(R.id.nav_upsell, activity.getNavController().getCurrentDestination().getId());
            ClientVM clients = ClientManagerInjectionUtilsKt.retrieveClientManager(activity);
            assertFalse(clients.getClient().isPro());
            // The failure message lists every text shown, so a missing upsell string can be
            // diagnosed from the test report.
            assertTrue(Steps.shown().toString(), Steps.shown().contains(activity.getString(R.string.pro_upsellv6_multiple_access)));
            assertTrue(Steps.click(""));  // a buy button (no price: the store answers nothing here)
            StartProgram.settle(3);
            assertFalse(clients.getClient().isPro());

            // The pro feature expires 30 days after now, so it is still valid while the test runs.
            clients.setProFeature(new ProFeature(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30), "test-wallet",
                    WalletKeySource.DEVICE, "pro_monthly", false));
            // The loop allows up to 30 settle rounds and stops as soon as the destination is no
            // longer the upsell. The assertions after it fail if the rounds run out.
            for (int i = 0; i < 30 && activity.getNavController().getCurrentDestination().getId() == R.id.nav_upsell; i++) {
                StartProgram.settle(1);  // the licence reaches the client through the stored props
            }
            assertTrue(clients.getClient().isPro());
            assertNotEquals(R.id.nav_upsell, activity.getNavController().getCurrentDestination().getId());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /**
     * Builds MainActivity with a launcher intent and taps the splash's continue image. The settle
     * calls before and after let the start-up and the navigation finish.
     */
    private static ActivityController<MainActivity> home() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        StartProgram.settle(5);
        assertTrue(StartProgram.click(controller.get(), "splash-continue-image"));
        StartProgram.settle(5);
        return controller;
    }

    /**
     * Searches depth first. Each fragment of the manager is either returned if it is of the type,
     * or its child fragments are searched before its later siblings. Returns null when no fragment
     * matches.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
