/*
 * Plays a full reset on a fresh install: accept the terms, open two pages, bookmark the second,
 * and change the PIN to 1357. Reset from Security then asks for confirmation and the PIN. A wrong
 * PIN keeps the PIN page and leaves the bookmark in place, while the right one makes the activity
 * start again. That restart intent builds a second activity, which must show the splash, have no
 * bookmark, be back to the starting tab count, and use the default PIN. bookmarked reads the
 * bookmark table, and enter taps a PIN on the keypad.
 */
package com.torbelix.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.pincode.PinUtils;
import com.torbelix.android.repo.main.models.BookmarkModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * J8: Settings › Security › Reset, confirmed and the PIN given (a wrong one refused), wipes the user's bookmark,
 * tabs and PIN: the program starts again as on a new install (the terms' splash, the default PIN).
 */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class ResetBrowserTest {

    /**
     * bookmarked() looks for exactly this URL.
     */
    private static final String PAGE = "https://example.org/keep-me";

    @Test
    public void resetBringsBackTheFirstStart() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            MainActivity activity = controller.get();
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            Context ctx = activity.getApplicationContext();
            // This is the tab count right after the first start; the reset must bring the count
            // back to it.
            int tabsAtStart = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository().getDao().countTabs();

            Screens.shown(activity, HomeFragment.class).openBrowser("https://example.org/first");
            StartProgram.settle(3);
            Screens.shown(activity, BrowserFragment.class).openBrowser(PAGE);
            StartProgram.settle(3);
            Screens.shown(activity, BrowserFragment.class).showBrowserMenu();
            StartProgram.settle(2);
            assertTrue(Steps.click(activity.getString(R.string.bm_add_to)));
            StartProgram.settle(2);
            assertTrue(bookmarked());
            // Each of the two openBrowser calls added one tab, so the count is two above the
            // start.
            assertEquals(tabsAtStart + 2, HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository().getDao().countTabs());

            activity.getNavController().navigate(R.id.nav_security);
            StartProgram.settle(2);
            assertTrue(Steps.click(activity.getString(R.string.pin_change_summary)));
            StartProgram.settle(2);
            // The new PIN is entered twice, once to set it and once to confirm it.
            enter(activity, "1357");
            enter(activity, "1357");
            StartProgram.settle(2);
            // The dialog shown after the PIN change is closed with its negative button, after
            // which defaultPinOn must report false.
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick());
            StartProgram.settle(2);
            assertFalse(PinUtils.defaultPinOn(ctx));

            assertTrue(Steps.click(activity.getString(R.string.reset_title)));
            StartProgram.settle(1);
            // The confirm button is matched by the okay string upper-cased in the default locale.
            assertTrue(Steps.click(activity.getString(R.string.okay).toUpperCase(Locale.getDefault())));
            StartProgram.settle(2);
            assertEquals(R.id.nav_pincode_page, activity.getNavController().getCurrentDestination().getId());
            // 2468 is a wrong PIN here: the PIN page stays, and the next check shows that the
            // bookmark is still stored.
            enter(activity, "2468");
            assertEquals(R.id.nav_pincode_page, activity.getNavController().getCurrentDestination().getId());
            assertTrue(bookmarked());
            enter(activity, "1357");
            // the reset job done, the activity starts again as a new task
            Intent restart = null;
            // Polls up to 8 rounds of settle(5) for the restart intent and stops at the first
            // round that finds one.
            for (int i = 0; i < 8 && restart == null; i++) {
                StartProgram.settle(5);
                restart = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(restart);
            // The old activity is torn down before a new one is built from the restart intent.
            controller.pause().stop().destroy();
            MainActivity fresh = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
            StartProgram.settle(5);
            assertEquals(R.id.nav_splash, fresh.getNavController().getCurrentDestination().getId());
            assertTrue(StartProgram.click(fresh, "splash-continue-image"));
            StartProgram.settle(5);
            assertEquals(R.id.nav_main, fresh.getNavController().getCurrentDestination().getId());
            assertFalse(bookmarked());
            // Back to tabsAtStart: the two tabs added earlier are gone, and the count matches a
            // first start.
            assertEquals(tabsAtStart, HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository().getDao().countTabs());
            assertTrue(PinUtils.defaultPinOn(ctx));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /**
     * Returns true if any stored bookmark has PAGE as its URL; null entries are skipped.
     */
    private static boolean bookmarked() {
        for (BookmarkModel b : HiltRepositoriesInjectionUtilsKt.retrieveBookmarkRepository().getDao().getBookmarks()) {
            if (b != null && PAGE.equals(b.getUrl())) return true;
        }
        return false;
    }

    /**
     * Taps each digit button by its text, then the submit button, then settles; a digit that
     * cannot be clicked fails the assertion.
     */
    private static void enter(MainActivity activity, String pin) throws InterruptedException {
        for (char digit : pin.toCharArray()) {
            assertTrue(Steps.click(String.valueOf(digit)));
        }
        assertTrue(Steps.click(activity.getString(R.string.acc_pin_submit)));
        StartProgram.settle(1);
    }
}
