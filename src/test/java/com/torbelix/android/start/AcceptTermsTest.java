/*
 * Launches the app as the launcher would, and checks that three reporting preference flags are
 * false before anything is tapped. It then taps the splash continue image and checks that the
 * terms-accepted flag and all three reporting flags are now true. Every read uses false as its
 * default, so a missing key counts as off before the tap and fails the check after it.
 */
package com.torbelix.android.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J2: crash reports, push messages and analytics stay off until the user accepts the terms on the splash. */
@RunWith(InstalledAppRunner.class)
public class AcceptTermsTest {

    @Test
    public void acceptingTheTermsTurnsOnReportingMessagingAndAnalytics() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            assertFalse(prefs.getBoolean("Tenta.Key.Crashalytics.Enabled", false));
            assertFalse(prefs.getBoolean("Tenta.Key.FCM.Enabled", false));
            assertFalse(prefs.getBoolean("Tenta.Key.CEP.Enabled", false));

            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(2);
            assertTrue(prefs.getBoolean("Key.Splash.Init.TermsAccepted", false));
            assertTrue(prefs.getBoolean("Tenta.Key.Crashalytics.Enabled", false));
            assertTrue(prefs.getBoolean("Tenta.Key.FCM.Enabled", false));
            assertTrue(prefs.getBoolean("Tenta.Key.CEP.Enabled", false));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
