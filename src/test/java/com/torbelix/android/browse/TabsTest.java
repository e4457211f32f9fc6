/*
 * Opens two tabs, goes to the tabs screen, closes the first tab and taps the second, checking each
 * step both on screen and in the zone repository. Tab ids are read from the BrowserFragment shown
 * after each open. The list comes from the ZoneCardFragment whose zone_id argument matches the
 * first tab's zone, because Screens.shown returns the first resumed match at any depth. A close is
 * only final once settle lets the undo snackbar time out. The return to the main screen passes
 * through the switch-to-ASB prompt, which back dismisses.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.fragments.main.ZoneCardFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.models.Tab;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J13: the tabs screen lists the mode's open tabs; closing one removes it once its undo snackbar has gone,
 * and choosing another shows that tab in the browser.
 */
@RunWith(InstalledAppRunner.class)
public class TabsTest {

    @Test
    public void closeOneTabAndSwitchToTheOther() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Screens.startToHome();
            // The first open goes through HomeFragment; the second goes through the
            // BrowserFragment that shows after the first.
            Screens.shown(activity, HomeFragment.class).openBrowser("https://example.org/first");
            StartProgram.settle(3);
            // tabId is read after settle, so the fragment found is the one showing the newly
            // opened tab.
            long first = Screens.shown(activity, BrowserFragment.class).tabId;
            Screens.shown(activity, BrowserFragment.class).openBrowser("https://example.org/second");
            StartProgram.settle(3);
            long second = Screens.shown(activity, BrowserFragment.class).tabId;

            Screens.shown(activity, BrowserFragment.class).onItemClicked(R.id.nav_tabs);
            StartProgram.settle(3);
            assertEquals(R.id.nav_tabs, activity.getNavController().getCurrentDestination().getId());
            // The card is chosen by a zone_id argument equal to the first tab's zone, so a card of
            // another mode is never taken.
            long zoneId = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity).getTabModel(first).getZoneId();
            RecyclerView list = Screens.shown(activity, ZoneCardFragment.class,
                    card -> card.requireArguments().getLong("zone_id") == zoneId).requireView().findViewById(R.id.scroll_content);
            // Both tabs are listed before either is closed.
            assertEquals(2, list.getAdapter().getItemCount());

            // performClick returns true only when a click listener was set and called.
            assertTrue(holder(list, first).itemView.findViewById(R.id.tab_close).performClick());
            StartProgram.settle(5);  // the undo snackbar times out
            // After the timeout the tab is gone from storage, and getTabModel gives null.
            assertNull(HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity).getTabModel(first));
            // The adapter count drops from 2 to 1 once the list receives the new state.
            assertEquals(1, list.getAdapter().getItemCount());

            assertTrue(holder(list, second).itemView.performClick());
            StartProgram.settle(3);
            // back on the main screen the one-time switch-to-ASB prompt shows first; the user leaves it
            assertEquals(R.id.nav_switchtoasb, activity.getNavController().getCurrentDestination().getId());
            activity.getOnBackPressedDispatcher().onBackPressed();
            StartProgram.settle(3);
            assertEquals(R.id.nav_main, activity.getNavController().getCurrentDestination().getId());
            // The browser on the main screen shows the tab that was tapped, not the closed one.
            assertEquals(second, Screens.shown(activity, BrowserFragment.class).tabId);
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /**
     * holder looks up the tab's position in the adapter's current list, then asks the RecyclerView
     * for the view holder at that position. It fails if no listed tab has the id, or if that row
     * has no bound holder, because findViewHolderForAdapterPosition then gives null.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder holder(RecyclerView list, long tabId) {
        // The cast takes the adapter to be a ListAdapter of Tab; it cannot be checked at runtime,
        // hence the suppression above.
        List<Tab> tabs = ((ListAdapter<Tab, ?>) list.getAdapter()).getCurrentList();
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == tabId) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                assertNotNull(holder);
                return holder;
            }
        }
        // Thrown when no listed tab carries the id, naming the id in the message.
        throw new AssertionError("tab " + tabId + " is not listed");
    }
}
