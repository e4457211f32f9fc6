package com.torbelix.android.speeddial;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J46: the browser menu's "add shortcut" makes a speed-dial tile of the tab's page; on home the tile's long-press menu
 * (edit, remove) opens its editor, which renames it in place.
 */
@RunWith(InstalledAppRunner.class)
public class SpeedDialFromMenuTest {

    @Test
    public void menuAddsATileAndTheEditorRenamesIt() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            HomeFragment home = Steps.find(activity.getSupportFragmentManager(), HomeFragment.class);
            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository();
            String url = "https://example.org/news";
            TabModel created = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> zones.getDao().createTabSync(home.zoneId, url, c));
            activity.getNavController().navigate(R.id.nav_browsermenu,
                    new BrowserMenuFragmentArgs(home.zone, zones.getTabModel(created.getId()), null).toBundle());
            StartProgram.settle(2);
            assertTrue(Steps.click(activity.getString(R.string.add_shortcut)));
            StartProgram.settle(2);
            CardsRepository cards = HiltRepositoriesInjectionUtilsKt.retrieveCardsRepository();

            SpeedDial tile = null;
            for (SpeedDial dial : cards.getSpeedDials()) {
                if (url.equals(dial.getUrl())) tile = dial;
            }
            assertTrue(tile != null);
            int count = cards.getSpeedDials().size();

            assertTrue(Steps.longClick(tile.getName().isEmpty() ? url : tile.getName()));  // the tile on home
            StartProgram.settle(1);
            assertTrue(Steps.shown().contains(activity.getString(R.string.bm_remove)));  // the menu's other item
            assertTrue(Steps.click(activity.getString(R.string.edit_shortcut)));
            StartProgram.settle(2);
            assertTrue(Steps.type(activity.getString(R.string.name), "  Morning news "));
            StartProgram.settle(1);
            assertTrue(Steps.click(activity.getString(R.string.save).toUpperCase(Locale.ROOT)));
            StartProgram.settle(2);

            assertEquals("Morning news", cards.getSpeedDial(tile.getId()).getName());
            assertEquals(count, cards.getSpeedDials().size());
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
