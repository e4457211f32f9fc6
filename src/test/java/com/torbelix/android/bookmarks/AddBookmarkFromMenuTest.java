/*
 * Drives the browser menu's bookmark toggle end to end. It starts the host server and reaches the
 * home screen, then creates a tab in the home fragment's zone directly through the zone DAO and
 * opens the menu over that tab twice. After the first toggle it checks that the bookmark store
 * holds exactly one row for the URL, that the row's parent is a folder, and that the tab model
 * reports bookmarked. After the second toggle it checks that the row is gone and the flag is
 * cleared. Counting goes through saved, which filters the whole bookmark list by URL, so rows for
 * other pages do not affect the counts.
 */
package com.torbelix.android.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.BrowserMenuFragmentArgs;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.BookmarkRepository;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.main.models.BookmarkModel;
import com.torbelix.android.repo.main.models.TabModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J43: the browser menu's "add to" toggle over a tab stores the tab's page as one bookmark in a folder, and the
 * tab then reads as bookmarked; the same toggle in the menu opened again over that tab removes it.
 */
@RunWith(InstalledAppRunner.class)
public class AddBookmarkFromMenuTest {

    @Test
    public void menuToggleBookmarksTheTabsPageAndRemovesIt() throws Exception {
        // Shut down in the finally block, so a failed assertion still stops the server before the
        // next test.
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            HomeFragment home = Steps.find(activity.getSupportFragmentManager(), HomeFragment.class);
            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository();
            BookmarkRepository bookmarks = HiltRepositoriesInjectionUtilsKt.retrieveBookmarkRepository();
            String url = "https://example.org/read-later";
            // runBlocking bridges to the suspending DAO call: the lambda gets the scope and the
            // continuation and hands the continuation on, and the created tab comes back on the
            // test thread.
            TabModel created = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> zones.getDao().createTabSync(home.zoneId, url, c));

            // The menu gets the tab as the repository reads it back, not the object the DAO call
            // returned.
            toggleInMenu(activity, home, zones.getTabModel(created.getId()));
            List<BookmarkModel> saved = saved(bookmarks, url);
            assertEquals(1, saved.size());
            // The single row's parent id must resolve to a folder, so the bookmark was filed
            // inside one.
            assertTrue(bookmarks.getDao().getBookmarkFolder(saved.get(0).getParentId()).isFolder());
            TabModel bookmarked = zones.getTabModel(created.getId());
            assertTrue(bookmarked.isBookmarked());

            // The tab read back after the first toggle carries the bookmarked flag, so the same
            // menu entry now acts as a removal.
            toggleInMenu(activity, home, bookmarked);
            assertTrue(saved(bookmarks, url).isEmpty());
            assertFalse(zones.getTabModel(created.getId()).isBookmarked());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** Opens the menu as MainContentFragment.showBrowserMenu does over a tab and taps "add to". */
    private static void toggleInMenu(MainActivity activity, HomeFragment home, TabModel tab) throws InterruptedException {
        // Navigates straight to the menu destination with the zone and tab as arguments, instead
        // of tapping through the bottom bar; the third argument is passed as null.
        activity.getNavController().navigate(R.id.nav_browsermenu, new BrowserMenuFragmentArgs(home.zone, tab, null).toBundle());
        StartProgram.settle(2);
        assertTrue(Steps.click(activity.getString(R.string.bm_add_to)));
        StartProgram.settle(2);
    }

    /**
     * Keeps each stored bookmark whose URL equals the given one. Null entries are skipped, and
     * equals is called on the argument, so a row with a null URL simply does not match.
     */
    private static List<BookmarkModel> saved(BookmarkRepository bookmarks, String url) {
        List<BookmarkModel> out = new ArrayList<>();
        for (BookmarkModel b : bookmarks.getDao().getBookmarks()) {
            if (b != null && url.equals(b.getUrl())) out.add(b);
        }
        return out;
    }
}
