/*
 * Walks the mode-creation flow on the tabs screen. pressNewMode opens a mode card's overflow menu
 * and picks create. It then presses the button on the card whose zone_id argument is 0 and returns
 * the zone the switcher view model focuses next. As a free user the press only reaches the
 * custom-modes message and, from it, the upsell, and the mode count stays the same. After a pro
 * feature is set on the client manager, each press creates a mode. The last step adds a tab in the
 * second new mode and checks that the home fragment opens in that zone.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.avast.android.secure.browser.billing.license.ProFeature;
import com.avast.android.secure.browser.billing.license.WalletKeySource;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.fragments.main.ZoneCardFragment;
import com.torbelix.android.fragments.main.ZoneSwitcherViewModel;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.main.ZoneViewModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * J14: the new-mode card's button. A free user gets the custom-modes message, whose button leads to the
 * upsell, and no mode is made; once pro, each press makes a mode named "my custom mode" that the switcher
 * moves to and that opens a new tab.
 */
@RunWith(InstalledAppRunner.class)
public class CreateModeTest {

    @Test
    public void freeUserGetsTheOfferProUserCreatesTwoModes() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Screens.startToHome();
            // The activity-scoped view model holds the mode list; the size of its state flow is
            // the count compared throughout.
            ZoneViewModel zones = new ViewModelProvider(activity).get(ZoneViewModel.class);
            long home = Screens.shown(activity, HomeFragment.class).zoneId;
            // The nav_tabs item opens the tabs screen, where the mode cards are shown.
            Screens.shown(activity, HomeFragment.class).onItemClicked(R.id.nav_tabs);
            StartProgram.settle(3);
            // The count is taken before any press, so later checks are relative to whatever modes
            // exist at start.
            int modes = zones.getZoneModelsStateFlow().getValue().size();

            pressNewMode(activity, home);
            assertEquals(R.id.nav_cm_custom_modes, activity.getNavController().getCurrentDestination().getId());
            assertTrue(Screens.tapText(activity, activity.getString(R.string.pro_button_purchase)));
            StartProgram.settle(3);
            assertEquals(R.id.nav_upsell, activity.getNavController().getCurrentDestination().getId());
            assertEquals(modes, zones.getZoneModelsStateFlow().getValue().size());

            // An expiry 30 days ahead keeps the feature active for the rest of the test.
            ClientManagerInjectionUtilsKt.retrieveClientManager(activity.getApplication()).setProFeature(new ProFeature(
                    System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30), "test-wallet", WalletKeySource.DEVICE, "pro_monthly", false));
            StartProgram.settle(3);  // the upsell closes for a pro user
            assertEquals(R.id.nav_tabs, activity.getNavController().getCurrentDestination().getId());

            ZoneRepository repository = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity);
            long first = pressNewMode(activity, home);
            assertEquals(activity.getString(R.string.security_mode_custom_my), repository.getZoneModel(first).getName());
            // The second press starts from the first new mode's card, the one the switcher now
            // shows.
            long second = pressNewMode(activity, first);
            assertNotEquals(first, second);
            assertEquals(modes + 2, zones.getZoneModelsStateFlow().getValue().size());
            assertEquals(activity.getString(R.string.security_mode_custom_my), repository.getZoneModel(second).getName());

            card(activity, second).requireView().findViewById(R.id.btn_add_tab).performClick();
            StartProgram.settle(3);
            // Before the new tab shows, navigation stops at the switch destination, which the back
            // press below dismisses.
            assertEquals(R.id.nav_switchtoasb, activity.getNavController().getCurrentDestination().getId());
            activity.getOnBackPressedDispatcher().onBackPressed();  // the one-time prompt on the way back
            StartProgram.settle(3);
            assertEquals(second, Screens.shown(activity, HomeFragment.class).zoneId);  // a new tab's home page, in that mode
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** From the shown mode's card, its menu's "create mode" and the new-mode card's button; returns the mode the switcher then shows. */
    private static long pressNewMode(MainActivity activity, long shown) throws InterruptedException {
        card(activity, shown).onItemClicked(R.id.menu_more);
        // Robolectric records the popup the card opened; performIdentifierAction runs the create
        // item as a tap would, and returns false if the menu lacks it.
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_mode_create, 0));
        StartProgram.settle(2);
        View button = card(activity, 0L).requireView().findViewById(R.id.btn_new_zone);
        // isShown also requires the card's ancestors to be visible, so a hidden new-mode card
        // fails here instead of taking a silent click.
        assertTrue(button.isShown());
        assertTrue(button.performClick());
        StartProgram.settle(3);
        // Read after the settle, once the switcher has moved to its new focus.
        return new ViewModelProvider(activity).get(ZoneSwitcherViewModel.class).getFocusedZoneId();
    }

    private static ZoneCardFragment card(MainActivity activity, long zoneId) {
        // Picks the shown card whose zone_id argument equals the id; requireArguments throws if a
        // card has no arguments.
        return Screens.shown(activity, ZoneCardFragment.class, card -> card.requireArguments().getLong("zone_id") == zoneId);
    }
}
