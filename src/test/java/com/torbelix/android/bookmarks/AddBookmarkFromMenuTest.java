package com.torbelix.android.bookmarks;

import static org.junit.Assert.assertEquals;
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

/** J43: the browser menu's "add to bookmarks" toggle on a tab stores the tab's page as a bookmark in a folder. */
@RunWith(InstalledAppRunner.class)
public class AddBookmarkFromMenuTest {

    @Test
    public void menuToggleBookmarksTheTabsPage() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            HomeFragment home = Steps.find(activity.getSupportFragmentManager(), HomeFragment.class);
            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository();
            String url = "https://example.org/read-later";
            TabModel created = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> zones.getDao().createTabSync(home.zoneId, url, c));

            // the menu as MainContentFragment.showBrowserMenu opens it over a tab
            activity.getNavController().navigate(R.id.nav_browsermenu,
                    new BrowserMenuFragmentArgs(home.zone, zones.getTabModel(created.getId()), null).toBundle());
            StartProgram.settle(2);
            assertTrue(Steps.click(activity.getString(R.string.bm_add_to)));
            StartProgram.settle(2);

            BookmarkRepository bookmarks = HiltRepositoriesInjectionUtilsKt.retrieveBookmarkRepository();
            List<BookmarkModel> saved = new ArrayList<>();
            for (BookmarkModel b : bookmarks.getDao().getBookmarks()) {
                if (b != null && url.equals(b.getUrl())) saved.add(b);
            }
            assertEquals(1, saved.size());
            assertTrue(bookmarks.getDao().getBookmarkFolder(saved.get(0).getParentId()).isFolder());
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
