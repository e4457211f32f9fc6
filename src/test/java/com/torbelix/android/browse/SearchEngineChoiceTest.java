/*
 * Opens the default mode's settings screen, goes to its search engine list, picks one engine by
 * its accessibility label, and checks that the choice is stored on the mode and then named on the
 * settings screen. Each action is followed by StartProgram.settle so that navigation and storage
 * writes finish before the asserts read them. The gRPC server from StartProgram.startHost is shut
 * down in the finally block whether or not an assert fails.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.fragments.main.ZoneSettingsFragmentArgs;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.main.models.SearchEngine;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** J16: the mode's search engine list names its engines, and the one chosen becomes the mode's engine. */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class SearchEngineChoiceTest {

    @Test
    public void engineListNamesEnginesAndTheChoiceSticks() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Screens.startToHome();
            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity);
            ZoneModel zone = zones.getZoneModel(zones.getDefaultZone().getId());
            // ZoneSettingsFragmentArgs carries the mode's id, its model and a third argument of 0
            // into the settings destination.
            activity.getNavController().navigate(R.id.nav_zonesettings, new ZoneSettingsFragmentArgs(zone.getId(), zone, 0).toBundle());
            StartProgram.settle(3);

            // tapText matches the label in any case and returns false when the row is disabled or
            // absent, so this assert also shows the row is tappable on the default mode.
            assertTrue(Screens.tapText(activity, activity.getString(R.string.zs_text_searchengine)));
            StartProgram.settle(3);
            // A measure and layout pass is run by hand over the Compose roots before Steps.shown
            // reads the texts.
            Screens.layOut(activity);
            // Each engine row is found by the acc_bvpn_location string filled with the engine's
            // name, not by the bare name.
            String bing = activity.getString(R.string.acc_bvpn_location, SearchEngine.Companion.getBING().getName());
            // The message prints what Steps.shown returned, so a failure shows what the list held.
            assertTrue(Steps.shown().toString(), Steps.shown().contains(bing));
            assertTrue(Steps.click(bing));
            StartProgram.settle(3);
            // The value is read back from the repository rather than the screen, so this checks
            // the stored searchEngineId.
            assertEquals(SearchEngine.Companion.getBING().getId(), zones.getZoneModel(zone.getId()).searchEngineId);
            Screens.layOut(activity);
            // Back on the settings screen, the chosen engine appears by its plain name.
            assertTrue(Steps.shown().toString(), Steps.shown().contains(SearchEngine.Companion.getBING().getName()));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
