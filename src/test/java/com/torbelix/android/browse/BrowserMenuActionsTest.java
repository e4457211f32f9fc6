/*
 * Opens a page through a VIEW intent, passes the splash screen, and then drives four browser-menu
 * actions on the shown tab, each from a freshly opened menu. Find, share and pin are invoked
 * through the menu fragment's onClick. The desktop-site switch is tapped by its label, whichever
 * of its two states it currently shows. Each outcome is checked where it lands: the find bar's
 * visibility in the activity, the chooser intent that Robolectric recorded, the tab model's flag
 * in the zone repository, and the ShortcutManager's pinned shortcuts.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;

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

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J17-J19, J21: the browser menu's page actions reach the open tab: find in page shows its bar, share offers
 * the page's address, the desktop-site toggle is stored for the tab, and pinning makes a home-screen shortcut
 * to the page.
 */
@RunWith(InstalledAppRunner.class)
public class BrowserMenuActionsTest {

    private static final String URL = "https://example.org/menu";

    @Test
    public void pageActionsReachTheOpenTab() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            // Launching with ACTION_VIEW for the URL opens the page in a tab; the splash's
            // continue image has to be tapped before the browser fragment shows.
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            BrowserFragment browser = Screens.shown(activity, BrowserFragment.class);
            long tabId = browser.tabId;
            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity);

            menu(activity, browser).onClick(BrowserMenuAction.FIND);  // J17
            StartProgram.settle(2);
            // the bar sits in the activity's overlay, over the page
            assertEquals(View.VISIBLE, activity.findViewById(R.id.find_in_page_bar_container).getVisibility());

            menu(activity, browser).onClick(BrowserMenuAction.SHARE);  // J18
            StartProgram.settle(2);
            // getNextStartedActivity returns the intent the activity started; the share action
            // wrapped the page intent in a chooser, whose EXTRA_INTENT carries the text.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(URL));

            menu(activity, browser);  // J19: the switch the user taps
            // The switch's label depends on its current state, so both texts are tried; tapText
            // returns false when a label is absent.
            assertTrue(Screens.tapText(activity, activity.getString(R.string.bm_toggleuseragent_desktop))
                    || Screens.tapText(activity, activity.getString(R.string.bm_toggleuseragent_mobile)));
            StartProgram.settle(2);
            // The flag is read back from storage through the id taken at start, so one toggle from
            // the starting state must leave the tab stored as desktop.
            assertTrue(zones.getTabModel(tabId).isDesktopUserAgent());

            menu(activity, browser).onClick(BrowserMenuAction.PIN);  // J21
            StartProgram.settle(2);
            List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
            assertEquals(1, pinned.size());
            assertTrue(pinned.get(0).getIntent().getDataString().endsWith("/" + Uri.encode(URL)));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** Opens the browser menu from the tab's bottom bar, as the user does. */
    private static BrowserMenuFragment menu(MainActivity activity, BrowserFragment browser) throws InterruptedException {
        browser.onItemClicked(R.id.nav_zonesettings);
        StartProgram.settle(2);
        BrowserMenuFragment menu = Screens.shown(activity, BrowserMenuFragment.class);
        // Fails here, instead of with a null pointer later, when the menu did not open.
        assertNotNull(menu);
        return menu;
    }
}
