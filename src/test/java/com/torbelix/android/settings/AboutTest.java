/*
 * Opens the About screen from home, checks its version line, then taps the terms link and looks
 * for a tab with the terms address in the default zone. The gRPC server from
 * StartProgram.startHost is shut down in the finally block, so a failed assertion does not leave
 * it running. StartProgram.settle is called after each step before the screen or the database is
 * read.
 */
package com.torbelix.android.settings;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J61: About shows the version; its terms link opens the terms page in a tab of the default mode. */
@RunWith(InstalledAppRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheVersionAndOpensTheTerms() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            activity.getNavController().navigate(R.id.nav_about);
            StartProgram.settle(2);
            // The expected line is the about_version format filled with "7.3.0-p2" and 4520, so
            // this test must change whenever those values change.
            assertTrue(Steps.shown().contains(activity.getString(R.string.about_version, "7.3.0-p2", 4520)));

            assertTrue(Steps.click(activity.getString(R.string.terms_of_use_title)));
            StartProgram.settle(3);
            // This only shows that navigation left About; the tab search below checks where the
            // link actually led.
            assertNotEquals(R.id.nav_about, activity.getNavController().getCurrentDestination().getId());
            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository();
            long zoneId = zones.getDao().getDefaultZoneId();
            // runBlocking collects the first emission of the default zone's tabs flow, which is a
            // snapshot taken after the click.
            List<?> tabs = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> FlowKt.first(zones.getDao().loadTabs(zoneId), c));
            boolean opened = false;
            for (Object tab : tabs) {
                // The |= keeps opened true once any tab matches, so tabs with other URLs before or
                // after it do not matter.
                opened |= activity.getString(R.string.terms_of_use_url).equals(((com.torbelix.android.repo.main.models.Tab) tab).getUrl());
            }
            assertTrue(opened);
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
