/*
 * Starts the app at home, makes the user paid, and opens the settings of the mode shown on the
 * home screen. From its DNS row it goes to the selector and the editor, saves a resolver, and
 * picks it by name. After going back, the mode settings must be the current destination and the
 * resolver's name must be among the window's texts.
 */
package com.torbelix.android.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.avast.android.secure.browser.billing.license.ProFeature;
import com.avast.android.secure.browser.billing.license.WalletKeySource;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.fragments.main.ZoneSettingsFragmentArgs;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.vpn.Screens;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** J34: a custom resolver added and chosen from a mode's settings is named on the settings' DNS row. */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class ModeSettingsCustomDnsTest {

    @Test
    public void chosenCustomResolverIsNamedInModeSettings() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = com.torbelix.android.browse.Screens.startToHome();
            // The licence is set before the settings open, so "add" in the selector reaches the
            // editor rather than the upsell.
            ClientManagerInjectionUtilsKt.retrieveClientManager(activity.getApplication()).setProFeature(new ProFeature(
                    System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30), "test-wallet", WalletKeySource.DEVICE, "pro_monthly", false));
            long zoneId = Screens.shown(activity.getSupportFragmentManager(), HomeFragment.class).zoneId;
            // Opens the settings of the mode that the home fragment holds, by its zone id.
            activity.getNavController().navigate(R.id.nav_zonesettings, new ZoneSettingsFragmentArgs(zoneId, null, 0).toBundle());
            StartProgram.settle(3);
            View window = activity.getWindow().getDecorView();

            // The DNS row may carry either of two labels. The secure label is tried first, and the
            // other is tried only if that click fails.
            assertTrue(Screens.click(window, activity.getString(R.string.zs_text_dns_secure))
                    || Screens.click(window, activity.getString(R.string.zs_text_dns)));
            StartProgram.settle(2);
            assertTrue(Screens.click(window, activity.getString(R.string.settings_dns_custom_add)));
            StartProgram.settle(2);
            // Same editor inputs as in the paid-user flow: index 0 takes the name and index 4 the
            // IPv4 address.
            assertTrue(Screens.type(window, 0, "Home resolver"));
            assertTrue(Screens.type(window, 4, "192.0.2.53"));
            StartProgram.settle(1);
            assertTrue(Screens.click(window, activity.getString(R.string.settings_dns_browse_auth_save_cd)));
            StartProgram.settle(2);
            // Tapping the saved entry by its name chooses it; back then closes the selector.
            assertTrue(Screens.click(window, "Home resolver"));
            StartProgram.settle(1);
            activity.getOnBackPressedDispatcher().onBackPressed();
            StartProgram.settle(3);

            assertEquals(R.id.nav_zonesettings, activity.getNavController().getCurrentDestination().getId());
            // The window's strings are gathered into the fresh list, and the chosen resolver's
            // name must be among them.
            assertTrue(StartProgram.texts(window, new ArrayList<>()).contains("Home resolver"));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
