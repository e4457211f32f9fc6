/*
 * Taps the hub's feedback row and inspects the activity it starts. That activity must be a chooser
 * wrapping a SENDTO mailto intent whose subject is the contact_us_subject string.
 */
package com.torbelix.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** J64: the hub's help and feedback, with no in-app feedback screen in this build, writes an e-mail to support. */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class FeedbackTest {

    @Test
    public void feedbackOpensAnEmailToSupport() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            activity.getNavController().navigate(R.id.nav_globalsettings);
            StartProgram.settle(2);

            assertTrue(Steps.click(activity.getString(R.string.settings_feedback)));
            StartProgram.settle(1);
            // getNextStartedActivity returns the intent started by the tap; here it is the
            // chooser, not the e-mail intent itself.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The e-mail intent travels inside the chooser as its EXTRA_INTENT.
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            assertEquals("mailto", email.getData().getScheme());
            // Only the presence of "@" is checked, so the exact support address can change without
            // breaking this test.
            assertTrue(email.getData().getSchemeSpecificPart().contains("@"));
            assertEquals(activity.getString(R.string.contact_us_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
