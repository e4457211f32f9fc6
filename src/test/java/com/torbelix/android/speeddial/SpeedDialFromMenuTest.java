/*
 * Makes two speed-dial tiles from the browser menu, removes one through its long-press menu on
 * home, and renames the other in its editor. It then inserts a tile directly through the
 * repository. addFromMenu creates a tab in the home fragment's zone, opens the browser menu for
 * that tab, taps add shortcut, and returns the new tile found by URL. label gives the text used to
 * find a tile on screen. The count is taken after both tiles exist, so both the removal and the
 * rename are checked against it.
 */
package com.torbelix.android.speeddial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.amp.tiles.data.model.SpeedDial;
import com.torbelix.android.amp.tiles.data.repository.CardsRepository;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.fragments.main.BrowserMenuFragmentArgs;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.main.models.TabModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J46: the browser menu's "add shortcut" makes a speed-dial tile of the tab's page; on home the tile's long-press menu
 * (edit, remove) opens its editor, which renames it in place, and removes another from home and the database.
 */
@RunWith(InstalledAppRunner.class)
public class SpeedDialFromMenuTest {

    @Test
    public void menuAddsTilesRemoveDropsOneAndTheEditorRenamesTheOther() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            SpeedDial tile = addFromMenu(activity, "https://example.org/news");
            SpeedDial other = addFromMenu(activity, "https://example.org/weather");
            CardsRepository cards = HiltRepositoriesInjectionUtilsKt.retrieveCardsRepository();
            // This is the baseline with both tiles present: removing must lower it by one, and
            // renaming must leave it unchanged.
            int count = cards.getSpeedDials().size();

            assertTrue(Steps.longClick(label(other)));  // the tiles on home
            StartProgram.settle(1);
            assertTrue(Steps.click(activity.getString(R.string.bm_remove)));
            StartProgram.settle(2);
            // The removed tile is looked up by its id and must be gone from the database.
            assertEquals(null, cards.getSpeedDial(other.getId()));
            assertEquals(count - 1, cards.getSpeedDials().size());
            // The long press now finds nothing, which shows the tile is also gone from the home
            // screen.
            assertFalse(Steps.longClick(label(other)));

            assertTrue(Steps.longClick(label(tile)));
            StartProgram.settle(1);
            assertTrue(Steps.shown().contains(activity.getString(R.string.bm_remove)));  // the menu's other item
            assertTrue(Steps.click(activity.getString(R.string.edit_shortcut)));
            StartProgram.settle(2);
            // The name is typed with spaces around it; the check below expects the stored name
            // trimmed to "Morning news".
            assertTrue(Steps.type(activity.getString(R.string.name), "  Morning news "));
            StartProgram.settle(1);
            // The save button is matched by the save string upper-cased with Locale.ROOT.
            assertTrue(Steps.click(activity.getString(R.string.save).toUpperCase(Locale.ROOT)));
            StartProgram.settle(2);

            assertEquals("Morning news", cards.getSpeedDial(tile.getId()).getName());
            assertEquals(count - 1, cards.getSpeedDials().size());

            // the flow an insert returns gives the tile it stored
            Flow<SpeedDial> inserted = cards.insertSpeedDial("https://example.org/sports/", "Sports", null, 0L, null);
            SpeedDial dial = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> FlowKt.firstOrNull(inserted, c));
            assertNotNull(dial);
            assertEquals("https://example.org/sports/", dial.getUrl());
            assertEquals("Sports", dial.getName());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** A tab on the page, then the browser menu's "add shortcut": the tile made for it. */
    private static SpeedDial addFromMenu(MainActivity activity, String url) throws Exception {
        // The home fragment supplies the zone and zone id for the new tab and for the menu
        // arguments.
        HomeFragment home = Steps.find(activity.getSupportFragmentManager(), HomeFragment.class);
        ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository();
        // createTabSync is a suspend function, so runBlocking calls it from Java; the id of the
        // returned model then fetches the tab model that the menu arguments need.
        TabModel created = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> zones.getDao().createTabSync(home.zoneId, url, c));
        // The menu is reached by navigating with BrowserMenuFragmentArgs instead of by tapping, so
        // it opens for the tab just created.
        activity.getNavController().navigate(R.id.nav_browsermenu,
                new BrowserMenuFragmentArgs(home.zone, zones.getTabModel(created.getId()), null).toBundle());
        StartProgram.settle(2);
        assertTrue(Steps.click(activity.getString(R.string.add_shortcut)));
        StartProgram.settle(2);
        // Returns the first tile whose URL equals url, or throws an AssertionError if there is
        // none.
        for (SpeedDial dial : HiltRepositoriesInjectionUtilsKt.retrieveCardsRepository().getSpeedDials()) {
            if (url.equals(dial.getUrl())) return dial;
        }
        throw new AssertionError("no tile for " + url);
    }

    private static String label(SpeedDial tile) {
        return tile.getName().isEmpty() ? tile.getUrl() : tile.getName();
    }
}
