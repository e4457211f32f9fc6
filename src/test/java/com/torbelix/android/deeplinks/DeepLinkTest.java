/*
 * Starts MainActivity through an ActivityController, whose newIntent delivers a second intent to
 * the same running activity. It passes the splash, reads the home zone id and builds a
 * zone-settings deep link for it. It then checks the link's data string, the destination the link
 * opens, that destination's zone_id argument, and that popping the back stack lands on nav_main.
 */
package com.torbelix.android.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.utils.DeepLinkProvider;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * J7: an acme:// link that the app builds reaches the running MainActivity as a new intent and opens its
 * destination with the link's arguments; back returns to the browser home (the link pops up to nav_main).
 */
@RunWith(InstalledAppRunner.class)
public class DeepLinkTest {

    @Test
    public void zoneSettingsLinkOpensTheModeSettings() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            MainActivity activity = controller.get();
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            long zoneId = home(activity.getSupportFragmentManager()).zoneId;

            // The zone id becomes the last path segment of the link, as the next assert spells
            // out.
            Intent link = DeepLinkProvider.Companion.create(activity, R.id.deeplink_zonesettings, null, zoneId).asIntent();
            assertEquals("acme://security/" + zoneId, link.getDataString());
            // newIntent hands the link to the activity that is already running instead of starting
            // another.
            controller.newIntent(link);
            StartProgram.settle(3);
            NavController nav = activity.getNavController();
            assertEquals(R.id.nav_zonesettings, nav.getCurrentDestination().getId());
            // The link's argument reaches the destination's back stack entry under zone_id.
            assertEquals(zoneId, nav.getCurrentBackStackEntry().getArguments().getLong("zone_id"));

            // popBackStack returns true only when an entry was popped.
            assertTrue(nav.popBackStack());
            assertEquals(R.id.nav_main, nav.getCurrentDestination().getId());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /**
     * home searches fragments depth first and returns the first HomeFragment at any level, resumed
     * or not, or null when there is none.
     */
    static HomeFragment home(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            HomeFragment found = fragment instanceof HomeFragment ? (HomeFragment) fragment : home(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
