/*
 * Drives the app under Robolectric against the local page server. It creates a "Work" mode, opens
 * a tab from that mode's card and loads "/on". It then turns the mode's do-not-track switch from
 * its settings and loads "/off" in the same tab. The server records each request's path and
 * headers in order, so the test compares the DNT header of the first request with that of the
 * request made after the switch.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.fragments.main.ZoneCardFragment;
import com.torbelix.android.fragments.main.ZoneSwitcherViewModel;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/** J15: a mode's do-not-track switch (mode settings) decides whether the addresses typed in its tabs carry DNT: 1. */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class DoNotTrackTest {

    @Test
    public void modeSwitchDecidesTheHeader() throws Exception {
        // The host server starts before any screen and is shut down in the finally block whatever
        // the outcome; the page server is closed by try-with-resources.
        Server vpnCenter = StartProgram.startHost();
        try (Pages pages = new Pages()) {
            MainActivity activity = Screens.startToHome();
            // The mode is created synchronously, so its id exists before the switcher is focused
            // on it and its card is looked up.
            long work = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity).createZoneSync(0L, "Work").getId();
            Screens.shown(activity, HomeFragment.class).onItemClicked(R.id.nav_tabs);
            StartProgram.settle(3);
            // Setting the focused zone on the activity-scoped view model has the same effect as
            // swiping, so the Work card is the one on screen.
            new ViewModelProvider(activity).get(ZoneSwitcherViewModel.class).setFocusedZoneId(work);  // swiped to its card
            StartProgram.settle(2);
            card(activity, work).requireView().findViewById(R.id.btn_add_tab).performClick();
            StartProgram.settle(3);
            activity.getOnBackPressedDispatcher().onBackPressed();  // the one-time switch-to-ASB prompt
            StartProgram.settle(3);
            Pages.submit(activity.findViewById(R.id.addressbar_et_content), pages.url("/on"));
            StartProgram.settle(5);
            // asked for again for each part of the mode's ad-block setup (its mode, then its profile) that reached
            // the new browser after the load began
            int opened = pages.requests.size();
            // One request for the first load, plus at most two repeats for the ad-block parts that
            // arrive late, so the count must fall from 1 to 3.
            assertTrue(opened >= 1 && opened <= 3);

            Screens.shown(activity, BrowserFragment.class).onItemClicked(R.id.nav_tabs);
            StartProgram.settle(3);
            card(activity, work).onItemClicked(R.id.menu_more);
            assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_mode_settings, 0));
            StartProgram.settle(3);
            // The first request carried DNT: 1, so this tap turns the switch off.
            assertTrue(Screens.tapText(activity, activity.getString(R.string.zs_switch_dnt)));
            StartProgram.settle(2);
            // Two back presses leave the mode settings and then the tabs screen, so the next
            // address goes into the browser's own editor field.
            activity.getOnBackPressedDispatcher().onBackPressed();
            StartProgram.settle(2);
            activity.getOnBackPressedDispatcher().onBackPressed();
            StartProgram.settle(3);
            Pages.submit(activity.findViewById(R.id.editor), pages.url("/off"));
            StartProgram.settle(3);

            // For example, opened = 2 gives ["/on", "/on", "/off"], so the "/off" request sits at
            // index opened.
            List<String> expected = new ArrayList<>(Collections.nCopies(opened, "/on"));
            expected.add("/off");
            assertEquals(expected, pages.paths());
            assertEquals("1", pages.headers.get(0).getFirst("DNT"));
            // getFirst returns null when the header is absent, so this asserts the header was not
            // sent at all.
            assertNull(pages.headers.get(opened).getFirst("DNT"));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /**
     * Picks the shown card whose "zone_id" argument matches, because the tabs screen can hold a
     * card for each mode.
     */
    private static ZoneCardFragment card(MainActivity activity, long zoneId) {
        return Screens.shown(activity, ZoneCardFragment.class, card -> card.requireArguments().getLong("zone_id") == zoneId);
    }
}
