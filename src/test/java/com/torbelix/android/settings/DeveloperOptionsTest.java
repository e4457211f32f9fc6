/*
 * Opens the settings hub, follows the generated action to the developer screen, and flips the
 * whats-new switch there. It then checks that the stored setting holds the opposite of the
 * switch's earlier state. Because the earlier state is read from the widget, the test passes
 * whichever way the switch starts.
 */
package com.torbelix.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.components.widgets.settings.SwitchWidget;
import com.torbelix.android.data.DataManager;
import com.torbelix.android.data.PrefLiterals;
import com.torbelix.android.fragments.main.settings.GlobalSettingsFragmentDirections;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J62: the settings hub's developer destination opens the developer options, whose switches store their setting. */
@RunWith(InstalledAppRunner.class)
public class DeveloperOptionsTest {

    @Test
    public void developerOptionsOpenAndSwitch() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            activity.getNavController().navigate(R.id.nav_globalsettings);
            StartProgram.settle(2);
            // the row a debug build shows (GlobalSettingsDevEnum)
            activity.getNavController().navigate(GlobalSettingsFragmentDirections.Companion.actionGlobalsettingsToDevelopers());
            StartProgram.settle(2);
            assertEquals(R.id.nav_developers, activity.getNavController().getCurrentDestination().getId());

            SwitchWidget whatsNew = activity.findViewById(R.id.dev_show_whats_new);
            boolean before = whatsNew.isChecked();
            assertTrue(whatsNew.performClick());
            StartProgram.settle(1);
            // getBoolean takes a string default; passing String.valueOf(before) makes an unwritten
            // key read back as before and fail. For example, if before is false and nothing was
            // stored, the call returns false, not the expected true.
            assertEquals(!before, DataManager.of((byte) 1, activity).getBoolean(PrefLiterals.INSTANCE.getDEV_SHOW_WHATS_NEW(), String.valueOf(before)));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
