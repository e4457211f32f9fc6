/*
 * Opens a local page from a VIEW intent and checks the stored tab's title. It then types a second
 * address into the browser's editor and checks that the tab holds the new URL and title. Finally
 * it shares from the browser menu and checks that the chooser's wrapped intent uses the second
 * title as its subject.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.fragments.main.BrowserMenuFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.main.models.TabModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.utils.BrowserMenuAction;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J11: the tab takes the title of the page it shows; after an address typed in the tab, the tab holds the
 * new page and its title, and sharing offers that title.
 */
@RunWith(InstalledAppRunner.class)
public class PageTitleTest {

    @Test
    public void theTabHoldsThePagesTitle() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try (Pages pages = new Pages()) {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(pages.url("/first"))));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            BrowserFragment browser = Screens.shown(activity, BrowserFragment.class);
            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity);
            // Titles follow the page server's default HTML, "Page " plus the path's last part, so
            // "/first" gives "Page first".
            assertEquals("Page first", zones.getTabModel(browser.tabId).getTitle());

            // The address goes into the browser's editor field, so the same tab id keeps the new
            // page.
            Pages.submit(activity.findViewById(R.id.editor), pages.url("/second"));
            StartProgram.settle(3);
            TabModel tab = zones.getTabModel(browser.tabId);
            assertEquals(pages.url("/second"), tab.getUrl());
            assertEquals("Page second", tab.getTitle());

            browser.onItemClicked(R.id.nav_zonesettings);
            StartProgram.settle(2);
            Screens.shown(activity, BrowserMenuFragment.class).onClick(BrowserMenuAction.SHARE);
            StartProgram.settle(2);
            // Sharing starts a chooser; the intent that carries the subject is the one wrapped in
            // its EXTRA_INTENT.
            Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // The subject is the share_subject string formatted with the page title.
            assertEquals(activity.getString(R.string.share_subject, "Page second"), shared.getStringExtra(Intent.EXTRA_SUBJECT));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
