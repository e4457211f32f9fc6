/*
 * Checks the bookmarks screen through the UI against a local HTTP server that answers every path
 * with an empty 200. Two pages are opened in turn and each is bookmarked from the browser menu;
 * the menu then opens the bookmarks list. There the first row is renamed through its edit dialog
 * and the second is deleted, and what the list shows is compared with the stored rows. The test
 * ends by tapping the renamed row and checking that the browser tab holds its URL. The back and
 * menu helpers post key events to the topmost window and open the browser menu, each followed by a
 * settle.
 */
package com.torbelix.android.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.BookmarkRepository;
import com.torbelix.android.repo.main.models.BookmarkModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J44: two pages bookmarked from the browser menu are listed on the bookmarks screen; a row's "more" menu edits
 * one and deletes the other, and a tap on a row opens its page.
 */
@RunWith(InstalledAppRunner.class)
public class BookmarksListTest {

    @Test
    public void listsEditsDeletesAndOpensBookmarks() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        // Port 0 lets the system pick a free port, which is read back below to build both URLs; a
        // backlog of 0 means the default.
        HttpServer pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/", exchange -> {
            // A response length of -1 sends no body, so every page loads empty.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        pages.start();
        String alpha = "http://127.0.0.1:" + pages.getAddress().getPort() + "/alpha";
        String beta = "http://127.0.0.1:" + pages.getAddress().getPort() + "/beta";
        try {
            MainActivity activity = Steps.startAtHome();
            Screens.shown(activity, HomeFragment.class).openBrowser(alpha);
            StartProgram.settle(3);
            menu(activity, R.string.bm_add_to);
            // Back leaves the menu so the next page can be opened from the browser.
            back();
            // The second page is opened from the browser fragment, since the first page's tab is
            // now the shown screen rather than home.
            Screens.shown(activity, BrowserFragment.class).openBrowser(beta);
            StartProgram.settle(3);
            menu(activity, R.string.bm_add_to);
            back();
            menu(activity, R.string.bm_bookmarks);
            // Both rows are found by their addresses among every text and description the windows
            // show.
            assertTrue(Steps.shown().containsAll(List.of(alpha, beta)));

            assertTrue(Steps.clickEnd(alpha));  // the row's "more" menu
            StartProgram.settle(2);
            assertTrue(Steps.click(activity.getString(R.string.edit)));
            StartProgram.settle(2);
            assertTrue(Steps.type("Name", "Alpha"));
            assertTrue(Steps.click("SAVE"));
            StartProgram.settle(2);
            assertTrue(Steps.clickEnd(beta));
            StartProgram.settle(2);
            assertTrue(Steps.click(activity.getString(R.string.delete)));
            StartProgram.settle(5);  // the undo snackbar times out
            // After the edit the row is found by its new name, "Alpha", not by its URL.
            assertTrue(Steps.shown().contains("Alpha"));
            assertFalse(Steps.shown().contains(beta));
            // Folder rows are skipped, so only page bookmarks are compared, each as "title url".
            List<String> stored = new ArrayList<>();
            for (BookmarkModel b : HiltRepositoriesInjectionUtilsKt.retrieveBookmarkRepository().getDao().getBookmarks()) {
                if (!b.isFolder()) stored.add(b.getTitle() + " " + b.getUrl());
            }
            assertEquals(List.of("Alpha " + alpha), stored);
            // a folder id that no longer exists falls back to the root folder
            BookmarkRepository repository = HiltRepositoriesInjectionUtilsKt.retrieveBookmarkRepository();
            assertEquals(repository.getRootId(), repository.getDao().getExistingFolderIdOrFallback(Long.MAX_VALUE, repository.getRootId()));

            // Tapping the row by its new name opens the bookmark's page.
            assertTrue(Steps.click("Alpha"));
            StartProgram.settle(3);
            back();  // the one-time switch-to-ASB prompt
            BrowserFragment browser = Screens.shown(activity, BrowserFragment.class);
            assertEquals(alpha, browser.tab.getUrl());
        } finally {
            pages.stop(0);
            vpnCenter.shutdownNow();
        }
    }

    /** The back key, as the device hands it to the window on top. */
    private static void back() throws InterruptedException {
        // Index 0 is the topmost window, because windows() returns them in reverse order of
        // addition.
        View top = Steps.windows().get(0);
        // Down then up, the pair a real key press produces; the window receives both, as from a
        // device key.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        StartProgram.settle(2);
    }

    /** Opens the browser menu from the tab's bottom bar and taps the labelled entry. */
    private static void menu(MainActivity activity, int label) throws InterruptedException {
        Screens.shown(activity, BrowserFragment.class).onItemClicked(R.id.nav_zonesettings);
        StartProgram.settle(2);
        assertTrue(Steps.click(activity.getString(label)));
        StartProgram.settle(2);
    }
}
