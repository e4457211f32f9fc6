package com.torbelix.android.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.torbelix.android.repo.main.MainDatabase;
import com.torbelix.android.repo.main.MainDatabaseSetup;
import com.torbelix.android.repo.main.dao.BookmarkDao;
import com.torbelix.android.repo.main.dao.ZoneDao;
import com.torbelix.android.repo.main.models.BookmarkModel;
import com.torbelix.android.repo.main.models.TabModel;
import com.torbelix.android.repo.props.PropsDatabase;
import com.torbelix.android.repo.props.dao.PrefPropsDao;
import com.torbelix.android.sync.entities.BookmarkEntity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The main database (bookmarks, zones, tabs) and the props database opened through Room the way
 * the accessors open them, with the project's own schema (MainDatabase_Impl, PropsDatabase_Impl),
 * seed callback and DAOs, kept in memory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseRoundTripTest {
    private static final String URL = "https://example.org/news";

    private MainDatabase main;
    private PropsDatabase props;

    @After
    public void close() {
        if (main != null) main.close();
        if (props != null) props.close();
    }

    @Test
    public void storesAndReadsBackABookmarkAndATab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        main = Room.inMemoryDatabaseBuilder(app, MainDatabase.class)
                .addCallback(new MainDatabaseSetup().addAppSetup(app))
                .allowMainThreadQueries()
                .build();

        // A bookmark under the root folder the seed creates (row 1, "Android").
        BookmarkDao bookmarks = main.bookmarkDao();
        long bookmarkId = bookmarks.insertSync(
                BookmarkEntity.Companion.createLocalBookmark(1, URL, "News", 0));
        BookmarkModel bookmark = bookmarks.getBookmark(bookmarkId);
        assertNotNull(bookmark);
        assertEquals(URL, bookmark.getUrl());
        assertEquals("News", bookmark.getTitle());
        assertEquals("Android", bookmark.getFolderName());

        // A tab in the default zone: the tab row, its address row (made by the seed's trigger)
        // and the url written into it, read back through tabs_view.
        ZoneDao zones = main.zoneDao();
        long zoneId = zones.getDefaultZoneId();
        TabModel tab = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> zones.createTabSync(zoneId, URL, continuation));
        assertNotNull(tab);
        assertEquals(zoneId, tab.getZoneId());
        assertEquals(URL, tab.getUrl());
        // tabs_view marks a tab whose url has a bookmark.
        assertTrue(tab.isBookmarked());
        assertEquals(tab, zones.getTabModel(tab.getId()));

        // The props database keeps a preference across reads.
        props = Room.inMemoryDatabaseBuilder(app, PropsDatabase.class)
                .allowMainThreadQueries()
                .build();
        PrefPropsDao prefs = props.pref();
        prefs.setString("last.tab", String.valueOf(tab.getId()));
        prefs.setString("last.tab", String.valueOf(tab.getId() + 1));
        assertEquals(String.valueOf(tab.getId() + 1), prefs.getString("last.tab", null));
        assertEquals(1, prefs.getAll("last.tab").size());
    }
}
