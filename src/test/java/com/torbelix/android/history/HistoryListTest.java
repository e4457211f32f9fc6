/*
 * Serves two empty pages from a local HTTP server and visits both in the home screen's mode. It
 * then opens that mode's history through the browser's settings item and the history entry. Both
 * URLs must be listed, a search for "beta" must leave only that one, and choosing delete-all from
 * the top bar's menu must show the empty-list text with beta gone. Both servers are stopped in the
 * finally block.
 */
package com.torbelix.android.history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.feature.CustomModeManager;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J47: the history screen lists the modes; a mode lists its visits, search narrows them and "clear" empties them. */
@RunWith(InstalledAppRunner.class)
public class HistoryListTest {

    @Test
    public void listsSearchesAndClearsAModesVisits() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        // Port 0 lets the system choose a free port, which is read back below to build the URLs.
        HttpServer pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/", exchange -> {
            // Every path gets a 200 with length -1, which this JDK server treats as no body; close
            // ends the exchange.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        pages.start();
        String alpha = "http://127.0.0.1:" + pages.getAddress().getPort() + "/alpha";
        String beta = "http://127.0.0.1:" + pages.getAddress().getPort() + "/beta";
        try {
            MainActivity activity = Steps.startAtHome();
            HomeFragment home = Screens.shown(activity, HomeFragment.class);
            // The mode's row label is built as the app's string resource builds it, from the home
            // zone's display name and the available custom modes, so the click below can find it.
            String mode = activity.getString(R.string.history_mode, home.zone.getDisplayName(activity, CustomModeManager.INSTANCE.getAvailable()));
            home.openBrowser(alpha);
            StartProgram.settle(3);
            // The second visit is opened from the browser fragment that the first visit brought
            // up.
            Screens.shown(activity, BrowserFragment.class).openBrowser(beta);
            StartProgram.settle(3);
            // Goes through the browser's item handler to the mode settings, where the history
            // entry is offered.
            Screens.shown(activity, BrowserFragment.class).onItemClicked(R.id.nav_zonesettings);
            StartProgram.settle(2);
            assertTrue(Steps.click(activity.getString(R.string.bm_history)));
            StartProgram.settle(3);
            assertTrue(Steps.click(mode));
            StartProgram.settle(3);
            assertTrue(shows(alpha) && shows(beta));

            String back = activity.getString(R.string.desc_back_arrow);
            assertTrue(Steps.click(activity.getString(R.string.search)));
            StartProgram.settle(2);
            // Types into the field found by the search label. The list must then keep only entries
            // containing "beta".
            assertTrue(Steps.type(activity.getString(R.string.search), "beta"));
            StartProgram.settle(2);
            assertTrue(shows(beta) && !shows(alpha));
            assertTrue(Steps.clickEnd(back));  // closes the search
            StartProgram.settle(2);
            assertTrue(Steps.clickEnd(back));  // the top bar's menu
            StartProgram.settle(2);
            assertTrue(Steps.click(activity.getString(R.string.history_popup_delete_all)));
            StartProgram.settle(3);
            // The test needs both the empty-list text and the absence of beta, so an empty-state
            // label shown over stale rows still fails.
            assertTrue(Steps.shown().contains(activity.getString(R.string.history_empty_list)));
            assertFalse(shows(beta));
        } finally {
            pages.stop(0);
            vpnCenter.shutdownNow();
        }
    }

    /**
     * Each call reads the screen afresh and matches by substring, since a row's text may hold the
     * URL within longer text.
     */
    private static boolean shows(String url) {
        List<String> shown = Steps.shown();
        return shown.stream().anyMatch(text -> text.contains(url));
    }
}
