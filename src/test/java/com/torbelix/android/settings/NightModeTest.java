/*
 * Taps Appearance's dark-mode entry twice. The first tap must store the enforced flag as true and
 * set AppCompatDelegate's default night mode to YES. The second tap must clear the flag and return
 * to FOLLOW_SYSTEM. The default night mode is static, process-wide state, so the finally block
 * resets it even when an assertion fails midway.
 */
package com.torbelix.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J59: Appearance's dark-mode switch stores the enforced flag and sets the app's night mode; off follows the system. */
@RunWith(InstalledAppRunner.class)
public class NightModeTest {

    @Test
    public void darkModeSwitchEnforcesNightAndReleasesIt() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            activity.getNavController().navigate(R.id.nav_appearance);
            StartProgram.settle(2);
            String darkMode = activity.getString(R.string.dark_mode);

            assertTrue(Steps.click(darkMode));
            StartProgram.settle(3);
            // A default of false makes a missing key fail here; the default of true on the off
            // check does the same for the second tap.
            assertTrue(prefs.getBoolean("Tenta.Key.NightMode.Enforced", false));
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

            assertTrue(Steps.click(darkMode));
            StartProgram.settle(3);
            assertFalse(prefs.getBoolean("Tenta.Key.NightMode.Enforced", true));
            assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        } finally {
            // Resetting before the server shutdown keeps night mode from carrying over to later
            // tests in the same process.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            vpnCenter.shutdownNow();
        }
    }
}
