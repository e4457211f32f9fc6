package com.torbelix.android.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.browse.Pages;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J36: a page's ads are blocked; the shield screen's switch for this site puts the site on the mode's allow list,
 * which the ad-block screen's allow list then shows.
 */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class AllowSiteTest {

    @Test
    public void siteAllowedFromTheShieldIsListed() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try (Pages pages = new Pages()) {
            AdsInPageTest.listAds(RuntimeEnvironment.getApplication());
            pages.bodies.put("/news", "<html><body><img src='/ads/one.png'></body></html>");
            MainActivity activity = Screens.startToHome();
            Pages.submit(activity.findViewById(R.id.addressbar_et_content), pages.url("/news"));
            StartProgram.settle(5);
            assertEquals(Collections.singletonList("/news"), pages.paths());

            toggleThisSite(activity);
            assertTrue(StartProgram.click(activity, "adblock"));
            StartProgram.settle(2);
            assertTrue(Screens.tapText(activity, activity.getString(R.string.adblock_allow_list)));
            StartProgram.settle(2);
            assertTrue(StartProgram.texts(activity.getWindow().getDecorView(), new ArrayList<>()).contains("127.0.0.1"));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** Opens the tab's shield screen and taps its switch for blocking this site's ads. */
    private static void toggleThisSite(MainActivity activity) throws InterruptedException {
        Screens.shown(activity, BrowserFragment.class).requireView().findViewById(R.id.btn_spc).performClick();
        StartProgram.settle(2);
        assertEquals(R.id.nav_browsershield, activity.getNavController().getCurrentDestination().getId());
        assertTrue(StartProgram.texts(activity.getWindow().getDecorView(), new ArrayList<>()).toString(),
                StartProgram.click(activity, "adblock_allow"));
        StartProgram.settle(2);
    }
}
