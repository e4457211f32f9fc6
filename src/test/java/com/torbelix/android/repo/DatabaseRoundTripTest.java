package com.torbelix.android.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.torbelix.android.metafs.data.MetaFsRepository;
import com.torbelix.android.metafs.repo.models.MetaFsLiterals;
import com.torbelix.android.metafs.repo.models.MetaFsLog;
import com.torbelix.android.repo.main.MainDatabase;
import com.torbelix.android.repo.main.MainDatabaseSetup;
import com.torbelix.android.repo.main.dao.BookmarkDao;
import com.torbelix.android.repo.main.dao.ZoneDao;
import com.torbelix.android.repo.main.models.BookmarkModel;
import com.torbelix.android.repo.main.models.TabModel;
import com.torbelix.android.repo.props.GlobalPropsRepository;
import com.torbelix.android.repo.props.PropsDatabase;
import com.torbelix.android.repo.props.dao.PrefPropsDao;
import com.torbelix.android.sync.entities.BookmarkEntity;
import com.torbelix.android.utils.MetaFsPresetsModule;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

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
        main = openMain(app);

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

    /** J54: renaming a vault folder moves the recent-file entries beneath it, and only those. */
    @Test
    public void renamingAFolderMovesOnlyItsOwnLogEntries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        main = openMain(app);
        props = Room.inMemoryDatabaseBuilder(app, PropsDatabase.class).allowMainThreadQueries().build();
        MetaFsRepository logs = new MetaFsRepository(main.metaFsDao(), main.zoneDao(),
                new MetaFsPresetsModule().provideMetaFsInjectionHelper(new GlobalPropsRepository(props.global())),
                Dispatchers.getUnconfined());
        for (String path : new String[] {"/Images/Trip_1/sea.png", "/Images/TripX1/hills.png", "/Images/trip_1/sand.png"}) {
            logs.insertLog(new MetaFsLog(0, path.substring(path.lastIndexOf('/') + 1), path, false, 4, 0, MetaFsLiterals.RECENT, new Date()));
        }

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> logs.renameLogPath(false, "/Images/Trip_1", "/Images/Beach").join(c));
        Set<String> paths = new HashSet<>();
        for (MetaFsLog log : logs.getLogs(MetaFsLiterals.RECENT, new int[] {0}, new int[] {0}, 10)) paths.add(log.getFilePath());
        assertEquals(new HashSet<>(Arrays.asList("/Images/Beach/sea.png", "/Images/TripX1/hills.png", "/Images/trip_1/sand.png")), paths);
    }

    /** The main database as the app opens it (schema and seed), kept in memory. */
    private static MainDatabase openMain(Application app) {
        return Room.inMemoryDatabaseBuilder(app, MainDatabase.class)
                .addCallback(new MainDatabaseSetup().addAppSetup(app))
                .allowMainThreadQueries()
                .build();
    }
}
