/*
 * Starts on the home screen and looks up the first mode with the secure-private preset. It opens
 * the browser menu from home and picks the secure tab action. It then checks three things:
 * navigation lands on the main destination, the home screen shown belongs to that mode, and that
 * mode is stored as the last active one.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.BrowserMenuFragment;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.models.ZoneSecurityPreset;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.utils.BrowserMenuAction;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J12: the browser menu's secure tab opens a new tab (the home screen) in the secure-private mode. */
@RunWith(InstalledAppRunner.class)
public class NewTabTest {

    @Test
    public void secureTabOpensTheSecurePrivateModesHome() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            MainActivity activity = Screens.startToHome();
            HomeFragment home = Screens.shown(activity, HomeFragment.class);
            long secureZoneId = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(app)
                    .getFirstZoneIdWithPreset(ZoneSecurityPreset.SECURE_PRIVATE.getId());
            // Precondition: home starts in another mode, so a pass shows that the action switched
            // modes.
            assertNotEquals(secureZoneId, home.zoneId);

            home.onItemClicked(R.id.nav_zonesettings);
            StartProgram.settle(2);
            BrowserMenuFragment menu = Screens.shown(activity, BrowserMenuFragment.class);
            assertNotNull(menu);
            menu.onClick(BrowserMenuAction.SECURE_TAB);
            StartProgram.settle(3);

            // nav_main is where the home screen lives, so the new tab shows home rather than a
            // page.
            assertEquals(R.id.nav_main, activity.getNavController().getCurrentDestination().getId());
            assertEquals(secureZoneId, Screens.shown(activity, HomeFragment.class).zoneId);
            // The last active mode is read from global props under "zone.last.active"; -1 is
            // returned only when the key is unset.
            assertEquals(secureZoneId, (long) HiltRepositoriesInjectionUtilsKt.retrieveGlobalPropsRepository(app)
                    .getLong("zone.last.active", -1L));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
