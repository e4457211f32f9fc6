package com.torbelix.android.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.browse.Pages;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J35, J42: the ad images a page names are asked for through the resource client; on a fresh install (no list
 * downloaded yet) the bundled list of the mode's profile halts those from listed ad servers, the others load, and
 * the page's end stores the blocked ads in the mode's statistics, which the home's card shows.
 */
@RunWith(InstalledAppRunner.class)
public class AdsInPageTest {

    @Test
    public void listedAdsAreBlockedAndCounted() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try (Pages pages = new Pages()) {
            // the device's HTTP proxy is the pages' server, so that any host's plain HTTP reaches it
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(pages.port()));
            pages.bodies.put("/news", "<html><body><img src='http://ad.doubleclick.net/b.png'>"
                    + "<img src='http://cdn.example.com/logo.png'><img src='http://ib.adnxs.com/b.png'></body></html>");
            MainActivity activity = Screens.startToHome();
            Pages.submit(activity.findViewById(R.id.addressbar_et_content), pages.url("/news"));
            StartProgram.settle(5);
            assertEquals(Arrays.asList("/news", "http://cdn.example.com/logo.png"), pages.paths());

            activity.getOnBackPressedDispatcher().onBackPressed();  // home, whose statistics card counts the ads
            StartProgram.settle(3);
            List<String> shown = StartProgram.texts(activity.getWindow().getDecorView(), new ArrayList<>());
            assertTrue(shown.toString(), shown.contains("2"));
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
