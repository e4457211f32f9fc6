/*
 * Opens the settings hub by its destination id and checks that it lists the security and
 * appearance sections. It then taps security and checks that the security screen shows its
 * PIN-change entry.
 */
package com.torbelix.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J57: the settings hub lists its sections and opens them. */
@RunWith(InstalledAppRunner.class)
public class GlobalSettingsHubTest {

    @Test
    public void menuSettingsOpensTheHubAndItsSections() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            // where the browser menu's SETTINGS leads (actionBmToGlobalsettings)
            activity.getNavController().navigate(R.id.nav_globalsettings);
            StartProgram.settle(3);
            assertEquals(R.id.nav_globalsettings, activity.getNavController().getCurrentDestination().getId());

            List<String> shown = Steps.shown();
            // shown.toString() is the failure message, so a missing section prints everything that
            // was on screen.
            assertTrue(shown.toString(), shown.contains(activity.getString(R.string.settings_security)));
            assertTrue(shown.contains(activity.getString(R.string.settings_browser_appearance)));

            assertTrue(Steps.click(activity.getString(R.string.settings_security)));
            StartProgram.settle(2);
            assertEquals(R.id.nav_security, activity.getNavController().getCurrentDestination().getId());
            // The pin_change_summary text confirms that the security screen's content loaded, not
            // just that its destination is current.
            assertTrue(Steps.shown().contains(activity.getString(R.string.pin_change_summary)));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
