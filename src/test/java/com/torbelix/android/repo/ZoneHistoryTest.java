/*
 * Checks a zone's browsing history and tab addresses against an in-memory main database built with
 * the app's seed callback. A fresh database is opened before each test and closed after it, so the
 * tests share no rows. Suspending DAO and repository calls are run from Java through runBlocking,
 * with the continuation passed as the last argument. Flows are read through their first emission
 * as a snapshot of the current contents.
 */
package com.torbelix.android.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.torbelix.android.repo.main.MainDatabase;
import com.torbelix.android.repo.main.MainDatabaseSetup;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.main.dao.ZoneDao;
import com.torbelix.android.repo.main.models.TabModel;
import com.torbelix.android.sync.models.ZoneHistory;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J47: pages a tab visits land in its zone's history (through the addresses trigger) and are cleared per zone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZoneHistoryTest {
    /**
     * Recreated for each test by open and released by close.
     */
    private MainDatabase main;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        // The seed callback creates the default zone that getDefaultZoneId returns.
        // allowMainThreadQueries lets the test call the DAOs on its own thread.
        main = Room.inMemoryDatabaseBuilder(app, MainDatabase.class)
                .addCallback(new MainDatabaseSetup().addAppSetup(app))
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void close() {
        // The null check covers a build that failed in open.
        if (main != null) main.close();
    }

    @Test
    public void visitedPagesAreListedForTheZoneAndCleared() throws Exception {
        ZoneDao zones = main.zoneDao();
        long zoneId = zones.getDefaultZoneId();
        // The tab is created with url a, then moved to b and to about:blank.
        TabModel tab = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> zones.createTabSync(zoneId, "https://example.org/a", c));
        zones.resetTabUrl(tab.getId(), "https://example.org/b");
        // not a web page: kept out of history
        zones.resetTabUrl(tab.getId(), "about:blank");

        List<ZoneHistory> history = history(zones, zoneId);
        // Two entries, a and b: the creation url counts as a visit, and about:blank does not.
        assertEquals(2, history.size());
        assertTrue(history.stream().anyMatch(h -> "https://example.org/b".equals(h.getUrl())));
        // An id 1000 past the default zone has no history, so entries are kept per zone.
        assertTrue(history(zones, zoneId + 1000).isEmpty());

        zones.clearZoneHistory(zoneId);
        assertTrue(history(zones, zoneId).isEmpty());
    }

    @Test
    public void updatingTheTabsAddressKeepsItsTitle() throws Exception {
        // The unconfined dispatcher runs the repository's work in the calling thread, so its
        // writes are visible as soon as runBlocking returns.
        ZoneRepository repo = new ZoneRepository(main.zoneDao(), Dispatchers.getUnconfined());
        TabModel tab = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> main.zoneDao().createTabSync(main.zoneDao().getDefaultZoneId(), "https://example.org/a", c));
        // The title is stored against url a, before the address changes.
        main.zoneDao().updateTabTitle(tab.getId(), "https://example.org/a", "Page a");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repo.updateTabUrl(tab.getId(), "https://example.org/b", c));
        // After updateTabUrl through the repository, the url is b while the title set for a
        // remains.
        assertEquals("https://example.org/b", repo.getTabModel(tab.getId()).getUrl());
        assertEquals("Page a", repo.getTabModel(tab.getId()).getTitle());
    }

    /**
     * FlowKt.first takes only the flow's current value and returns, rather than waiting for later
     * changes.
     */
    private static List<ZoneHistory> history(ZoneDao zones, long zoneId) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(zones.loadZoneHistory(zoneId), c));
    }
}
