/*
 * Records the analytics manager's state and the stored remote-debugging flag, then taps both
 * switches on the Security screen. Afterwards each must be flipped: analytics in the manager and
 * in its preference, and remote debugging in DataManager. Comparing against the recorded values
 * keeps the test valid whatever the switches' starting states are.
 */
package com.torbelix.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.data.DataManager;
import com.torbelix.android.data.PrefLiterals;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.logic.firebase.AnalyticsHelperModuleKt;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** J60: Security's analytics switch turns the analytics manager (and its stored flag) over; remote debugging is stored. */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class PrivacyTogglesTest {

    @Test
    public void analyticsAndRemoteDebuggingSwitchesAreStored() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            Context ctx = activity.getApplicationContext();
            AnalyticsManager analytics = AnalyticsHelperModuleKt.retrieveAnalyticsManager(ctx);
            boolean analyticsWas = analytics.isEnabled();
            // The string default "false" is used when the key has never been written.
            boolean debuggingWas = DataManager.of((byte) 1, ctx).getBoolean(PrefLiterals.INSTANCE.getREMOTE_DEBUGGING(), "false");
            activity.getNavController().navigate(R.id.nav_security);
            StartProgram.settle(2);

            assertTrue(Steps.click(activity.getString(R.string.customer_experience_title)));
            // The two taps have no settle between them; the single settle after the second one
            // covers both before the checks.
            assertTrue(Steps.click(activity.getString(R.string.remote_debugging_title)));
            StartProgram.settle(1);

            assertEquals(!analyticsWas, analytics.isEnabled());
            // A default of analyticsWas makes a missing key read back as the old value, which
            // fails the check.
            assertEquals(!analyticsWas, PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("Tenta.Key.CEP.Enabled", analyticsWas));
            assertEquals(!debuggingWas, DataManager.of((byte) 1, ctx).getBoolean(PrefLiterals.INSTANCE.getREMOTE_DEBUGGING(), "false"));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
