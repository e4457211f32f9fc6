/*
 * Launches the app with a VIEW intent carrying a URL and accepts the terms splash. It then reads
 * the current tab id from global props and checks that tab in the zone repository: it holds the
 * shared URL, belongs to the last active mode, and is the tab the browser screen shows.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.models.TabModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J6: a link shared into the app (VIEW intent) opens, after the terms, as a new tab of the last mode. */
@RunWith(InstalledAppRunner.class)
public class OpenSharedLinkTest {

    @Test
    public void sharedLinkOpensInANewTab() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The URL is not served by the local page server; the test checks only the stored tab,
            // not that the page loaded.
            String url = "https://example.org/shared";
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            assertEquals(R.id.nav_main, activity.getNavController().getCurrentDestination().getId());

            // The current tab's id is kept in global props under "Key.CurrentTab.id", with 0 as
            // the default when it is missing.
            long tabId = HiltRepositoriesInjectionUtilsKt.retrieveGlobalPropsRepository(app).getLong("Key.CurrentTab.id", 0L);
            TabModel tab = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(app).getTabModel(tabId);
            assertNotNull(tab);
            assertEquals(url, tab.getUrl());
            // Both sides are boxed to Long, so assertEquals compares the two values as objects.
            assertEquals((Long) HiltRepositoriesInjectionUtilsKt.retrieveGlobalPropsRepository(app).getLong("zone.last.active", -1L),
                    (Long) tab.getZoneId());
            BrowserFragment browser = Screens.shown(activity, BrowserFragment.class);
            assertNotNull(browser);
            assertEquals(tabId, browser.tabId);
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
