package com.torbelix.android.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.browse.Pages;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.privacystatistics.PrivacyStatisticsModuleKt;
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepository;

import io.grpc.Server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * J35, J42: the ad images a page names are asked for through the resource client; the mode's ad-block list halts
 * the listed ones, the others load, and the page's end stores the blocked ads in the mode's statistics.
 */
@RunWith(InstalledAppRunner.class)
public class AdsInPageTest {

    @Test
    public void listedAdsAreBlockedAndCounted() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try (Pages pages = new Pages()) {
            listAds(RuntimeEnvironment.getApplication());
            pages.bodies.put("/news", "<html><body><img src='/ads/one.png'><img src='/logo.png'><img src='/ads/two.png'></body></html>");
            MainActivity activity = Screens.startToHome();
            Pages.submit(activity.findViewById(R.id.addressbar_et_content), pages.url("/news"));
            StartProgram.settle(5);

            assertEquals(java.util.Arrays.asList("/news", "/logo.png"), pages.paths());
            long zoneId = Screens.shown(activity, BrowserFragment.class).zoneId;
            assertEquals(2, ((Number) PrivacyStatisticsModuleKt.retrievePrivacyStatisticsRepository(activity)
                    .getAdBlockStatistics(zoneId, PrivacyStatisticsRepository.Duration.PAST_DAY)).intValue());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** The filter lists the asset update leaves (J39), for each profile: requests under /ads/ are ads. */
    static void listAds(Application app) throws Exception {
        for (String profile : new String[] {"essential", "balanced", "strict"}) {
            Files.write(new File(app.getExternalFilesDir(null), "ublock-android-" + profile + ".bin").toPath(),
                    "/ads/\n".getBytes(StandardCharsets.UTF_8));
        }
    }
}
