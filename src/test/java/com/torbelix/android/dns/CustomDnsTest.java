/*
 * Drives the app from a launcher start to the DNS list and checks that "add" first lands on the
 * upsell. It then sets a pro licence through the client manager and repeats the tap to reach the
 * editor. The text inputs at index 0 and 4 get a name and an IPv4 address, and saving returns to
 * the list. The result is checked both in the VPN centre repository's DNS list and in the selector
 * view model's sorted list.
 */
package com.torbelix.android.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.avast.android.secure.browser.billing.license.ProFeature;
import com.avast.android.secure.browser.billing.license.WalletKeySource;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.main.DnsSelectorFragment;
import com.torbelix.android.fragments.main.DnsSelectorFragmentArgs;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.vpn.Screens;

import io.grpc.Server;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J34: in the DNS list "add" leads a free user to the upsell; a paid user gets the editor, and saving a named
 * resolver stores it as a custom DNS (id above the built-in range) that the list then offers.
 */
@RunWith(InstalledAppRunner.class)
public class CustomDnsTest {

    @Test
    public void paidUserAddsACustomResolver() throws Exception {
        // Started before the activity and shut down in the finally block, so a failing assertion
        // does not leave it running.
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            // The splash screen has to be passed before the nav controller is used; if the click
            // finds no target, the test stops here.
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            // Goes straight to the selector by its navigation id, with these arguments as they
            // stand, rather than through a mode's settings.
            activity.getNavController().navigate(R.id.nav_dnsselector, new DnsSelectorFragmentArgs(6L, "rc.test.dns").toBundle());
            StartProgram.settle(3);
            View window = activity.getWindow().getDecorView();
            // The same label is tapped twice, once as a free user and once as a paid user, so it
            // is read once here.
            String add = activity.getString(R.string.settings_dns_custom_add);
            assertTrue(Screens.click(window, add));
            StartProgram.settle(2);
            // With no pro feature set, "add" must land on the upsell. Back then returns to the
            // selector for the second attempt.
            assertEquals(R.id.nav_upsell, activity.getNavController().getCurrentDestination().getId());
            activity.getOnBackPressedDispatcher().onBackPressed();
            StartProgram.settle(2);

            ClientVM clients = ClientManagerInjectionUtilsKt.retrieveClientManager(activity.getApplication());
            // The expiry is now plus 30 days, that is 30 × 86,400,000 = 2,592,000,000 ms ahead, so
            // the licence counts as active for the rest of the test.
            clients.setProFeature(new ProFeature(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30), "test-wallet",
                    WalletKeySource.DEVICE, "pro_monthly", false));
            StartProgram.settle(2);
            assertTrue(Screens.click(window, add));
            StartProgram.settle(2);
            assertEquals(R.id.nav_dnseditor, activity.getNavController().getCurrentDestination().getId());
            assertTrue(Screens.type(window, 0, "Home resolver"));
            assertTrue(Screens.type(window, 4, "192.0.2.53"));
            StartProgram.settle(1);
            // Saving must leave the editor and return to the selector.
            assertTrue(Screens.click(window, activity.getString(R.string.settings_dns_browse_auth_save_cd)));
            StartProgram.settle(2);
            assertEquals(R.id.nav_dnsselector, activity.getNavController().getCurrentDestination().getId());

            // Looks the entry up by name. If several entries match, the last one wins; if none
            // matches, saved stays null and the next line throws.
            Dns saved = null;
            for (Dns dns : HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository(activity).getDnsList()) {
                if ("Home resolver".equals(dns.getName())) saved = dns;
            }
            assertEquals("192.0.2.53", saved.getIpv4_1());
            assertTrue(saved.isCustom());
            // The rows on screen come from the selector fragment's view model, so the new resolver
            // must reach that list, not only storage.
            List<Dns> listed = Screens.shown(activity.getSupportFragmentManager(), DnsSelectorFragment.class)
                    .getViewModel().getSortedDnsList().getValue();
            assertTrue(listed.stream().anyMatch(dns -> "Home resolver".equals(dns.getName())));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
