package com.torbelix.android.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J7: a fresh install launched with an acme:// link shows the splash and its terms first; accepting them leads home. */
@RunWith(InstalledAppRunner.class)
public class LinkBeforeTermsTest {

    @Test
    public void linkOnAFreshInstallShowsTheTermsFirst() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("acme://home/1")));
            StartProgram.settle(5);
            assertEquals(R.id.nav_splash, activity.getNavController().getCurrentDestination().getId());
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            assertEquals(R.id.nav_main, activity.getNavController().getCurrentDestination().getId());
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
