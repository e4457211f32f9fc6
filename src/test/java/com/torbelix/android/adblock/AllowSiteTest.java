package com.torbelix.android.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J36: a page's listed ad is blocked; once the shield screen's switch for this site puts the site on the mode's
 * allow list, the page's ad loads; after the site is deleted from the ad-block screen's allow list it is blocked again.
 */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class AllowSiteTest {

    @Test
    public void siteAllowedFromTheShieldLoadsItsAdsUntilRemoved() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try (Pages pages = new Pages()) {
            AdsInPageTest.listAds(RuntimeEnvironment.getApplication());
            pages.bodies.put("/news", "<html><body><img src='/ads/one.png'></body></html>");
            MainActivity activity = Screens.startToHome();
            open(activity, pages);
            assertEquals(0, count(pages, "/ads/one.png"));

            shield(activity);
            assertTrue(StartProgram.click(activity, "adblock_allow"));  // the switch for this site's ads
            StartProgram.settle(2);
            back(activity);  // home, as the one-time prompt shown on the way leaves it
            back(activity);
            open(activity, pages);
            assertTrue(count(pages, "/ads/one.png") > 0);

            shield(activity);
            assertTrue(StartProgram.click(activity, "adblock"));
            StartProgram.settle(2);
            assertTrue(Screens.tapText(activity, activity.getString(R.string.adblock_allow_list)));
            StartProgram.settle(2);
            assertTrue(texts(activity).contains("127.0.0.1"));
            assertTrue(texts(activity).contains(activity.getString(R.string.adblock_allow_ads_note)));  // the list's footer card
            assertTrue(com.torbelix.android.vpn.Screens.click(activity.getWindow().getDecorView(),
                    activity.getString(R.string.acc_adblock_whitelist_delete)));
            StartProgram.settle(2);
            assertFalse(texts(activity).contains("127.0.0.1"));
            for (int i = 0; i < 4; i++) back(activity);  // from the allow list, ad-block screen, shield screen and tab: home
            int ads = count(pages, "/ads/one.png");
            open(activity, pages);
            assertTrue(pages.paths().contains("/news?" + opened));  // the page itself was asked for again
            assertEquals(ads, count(pages, "/ads/one.png"));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    private static int opened;

    /** Types the page's address (a new query each time, as the tab loads from its cache first) and lets it load. */
    private static void open(MainActivity activity, Pages pages) throws InterruptedException {
        Pages.submit(activity.findViewById(R.id.addressbar_et_content), pages.url("/news?" + ++opened));
        StartProgram.settle(5);
    }

    /** Opens the tab's shield screen. */
    private static void shield(MainActivity activity) throws InterruptedException {
        Screens.shown(activity, BrowserFragment.class).requireView().findViewById(R.id.btn_spc).performClick();
        StartProgram.settle(2);
        assertEquals(R.id.nav_browsershield, activity.getNavController().getCurrentDestination().getId());
    }

    private static void back(MainActivity activity) throws InterruptedException {
        activity.getOnBackPressedDispatcher().onBackPressed();
        StartProgram.settle(3);
    }

    private static int count(Pages pages, String path) {
        return (int) pages.paths().stream().filter(path::equals).count();
    }

    private static List<String> texts(MainActivity activity) {
        return StartProgram.texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }
}
