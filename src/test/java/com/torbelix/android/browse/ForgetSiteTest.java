/*
 * Opens one tab from a shared link to "/kept" on 127.0.0.1. It opens a second tab on "localhost"
 * through the browser menu, then runs the menu's NUKE action while that second tab is shown. Tab
 * existence is checked through the zone repository by the ids read from the browser screen after
 * each load.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.fragments.main.BrowserMenuFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.utils.BrowserMenuAction;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J20: forgetting the site of the open tab closes that site's tabs and leaves the tabs of other sites. */
@RunWith(InstalledAppRunner.class)
public class ForgetSiteTest {

    @Test
    public void forgetSiteClosesItsTabsOnly() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try (Pages pages = new Pages()) {
            // A VIEW intent opens the first page as a tab, after the terms splash is dismissed.
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(pages.url("/kept"))));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            long kept = Screens.shown(activity, BrowserFragment.class).tabId;

            menu(activity).onClick(BrowserMenuAction.NEW_TAB);
            StartProgram.settle(3);
            Pages.submit(activity.findViewById(R.id.addressbar_et_content), "http://localhost:" + pages.port() + "/gone.html");
            StartProgram.settle(5);
            long gone = Screens.shown(activity, BrowserFragment.class).tabId;

            menu(activity).onClick(BrowserMenuAction.NUKE);
            StartProgram.settle(5);
            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity);
            // A null tab model means the repository no longer holds the forgotten site's tab.
            assertNull(zones.getTabModel(gone));
            assertNotNull(zones.getTabModel(kept));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /**
     * The browser menu opens through the nav_zonesettings item of the main content screen; the
     * helper returns the menu fragment once it is shown.
     */
    private static BrowserMenuFragment menu(MainActivity activity) throws InterruptedException {
        Screens.shown(activity, com.torbelix.android.fragments.main.MainContentFragment.class).onItemClicked(R.id.nav_zonesettings);
        StartProgram.settle(2);
        return Screens.shown(activity, BrowserMenuFragment.class);
    }
}
