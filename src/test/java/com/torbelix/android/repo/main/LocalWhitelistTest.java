/*
 * Stores and removes a whitelisted host for a zone through ZoneRepository over an in-memory main
 * database opened with the app's seed callback. The test checks the repository's yes/no answer per
 * zone and per host. It then reads the stored row count directly from the DAO, to show that a
 * blank host leaves no row.
 */
package com.torbelix.android.repo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J36: "whitelist this site" in the shield stores the host for the zone; the adblock agent then asks the repository. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalWhitelistTest {
    private MainDatabase main;

    @After
    public void close() {
        if (main != null) main.close();
    }

    @Test
    public void whitelistedHostIsAllowedOnlyInItsZoneUntilRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The seed callback provides the default zone whose id is used below.
        main = Room.inMemoryDatabaseBuilder(app, MainDatabase.class)
                .addCallback(new MainDatabaseSetup().addAppSetup(app))
                .allowMainThreadQueries()
                .build();
        // With the unconfined dispatcher, the repository's suspend calls finish inside runBlocking
        // before the following checks run.
        ZoneRepository repo = new ZoneRepository(main.zoneDao(), Dispatchers.getUnconfined());
        long zoneId = main.zoneDao().getDefaultZoneId();

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repo.addToLocalWhitelist(zoneId, "example.org", "Example", c));
        assertTrue(repo.isLocalWhitelisted(zoneId, "example.org"));
        // The same host in another zone id is not allowed, so the entry is scoped to its zone.
        assertFalse(repo.isLocalWhitelisted(zoneId + 1000, "example.org"));
        // A null host gives false rather than throwing.
        assertFalse(repo.isLocalWhitelisted(zoneId, null));

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repo.removeFromLocalWhitelist(zoneId, "example.org", c));
        assertFalse(repo.isLocalWhitelisted(zoneId, "example.org"));

        // a blank host (no page loaded) is ignored rather than stored as a rule
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repo.addToLocalWhitelist(zoneId, " ", null, c));
        // Counted through the DAO, not the repository, so the check sees rows actually stored.
        // Since example.org was removed first, only the blank add could make this nonzero.
        Integer count = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> kotlinx.coroutines.flow.FlowKt.first(main.zoneDao().loadLocalWhitelistCount(zoneId), c));
        assertEquals(0, count.intValue());
    }
}
