/*
 * Creates a custom mode named Work, then opens the settings screen for the default mode and
 * afterwards for the custom one. On each screen it taps the Do-Not-Track and delete-tabs switches
 * by their labels. On the default mode both taps return false, which Screens.tapText gives for a
 * disabled or absent element. On the custom mode both taps succeed, and the stored row has both
 * flags flipped. The default mode's screen is popped before the custom one opens.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.ZoneSettingsFragmentArgs;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * J15: a custom mode's settings switch Do-Not-Track and closing tabs on exit in its Room row; a preset
 * mode (the default one) keeps both switches locked.
 */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class ZoneSettingsTest {

    @Test
    public void customModeTogglesAreStoredAndPresetOnesLocked() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Screens.startToHome();
            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity);
            // createZoneSync returns the new model with its starting flags, which the final
            // asserts compare against.
            ZoneModel custom = zones.createZoneSync(0L, "Work");
            String dnt = activity.getString(R.string.zs_switch_dnt);
            String deleteTabs = activity.getString(R.string.zs_switch_deletetabs);

            open(activity, zones.getZoneModel(zones.getDefaultZone().getId()));
            // A false here could also mean a missing label; the same strings succeeding on the
            // custom mode shows the labels exist.
            assertFalse(Screens.tapText(activity, dnt));
            assertFalse(Screens.tapText(activity, deleteTabs));

            activity.getNavController().popBackStack();
            open(activity, custom);
            assertTrue(Screens.tapText(activity, dnt));
            assertTrue(Screens.tapText(activity, deleteTabs));
            // Settling lets the toggles' writes reach the stored row before it is read back.
            StartProgram.settle(2);
            ZoneModel stored = zones.getZoneModel(custom.getId());
            // Each flag must be the opposite of its value at creation, since each switch was
            // tapped once.
            assertEquals(!custom.isDoNotTrack(), stored.isDoNotTrack());
            assertEquals(!custom.isDeleteTabs(), stored.isDeleteTabs());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /**
     * open navigates to the given mode's settings and asserts that the screen is the current
     * destination, so the taps that follow act on it.
     */
    private static void open(MainActivity activity, ZoneModel zone) throws InterruptedException {
        activity.getNavController().navigate(R.id.nav_zonesettings, new ZoneSettingsFragmentArgs(zone.getId(), zone, 0).toBundle());
        StartProgram.settle(3);
        assertEquals(R.id.nav_zonesettings, activity.getNavController().getCurrentDestination().getId());
    }
}
