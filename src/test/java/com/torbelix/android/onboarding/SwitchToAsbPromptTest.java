package com.torbelix.android.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.navigation.NavController;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J66: the first return to the browser home records the thank-you step, the next one shows the switch-to-ASB
 * prompt; once closed, that prompt does not come back.
 */
@RunWith(InstalledAppRunner.class)
public class SwitchToAsbPromptTest {

    @Test
    public void switchPromptShowsOnce() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            NavController nav = activity.getNavController();
            assertEquals(R.id.nav_main, nav.getCurrentDestination().getId());

            visitSettingsAndReturn(nav);
            assertEquals(R.id.nav_switchtoasb, nav.getCurrentDestination().getId());
            assertTrue(activity.findViewById(R.id.btn_close).performClick());
            StartProgram.settle(2);
            assertEquals(R.id.nav_main, nav.getCurrentDestination().getId());

            visitSettingsAndReturn(nav);
            assertEquals(R.id.nav_main, nav.getCurrentDestination().getId());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    private static void visitSettingsAndReturn(NavController nav) throws InterruptedException {
        nav.navigate(R.id.nav_globalsettings);
        StartProgram.settle(2);
        nav.popBackStack();
        StartProgram.settle(2);
    }
}
