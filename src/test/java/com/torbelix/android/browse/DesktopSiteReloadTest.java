package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J19: the desktop-site switch reloads the page from its server with the desktop user agent; switched back, with the mobile one. */
@RunWith(InstalledAppRunner.class)
public class DesktopSiteReloadTest {

    @Test
    public void desktopSwitchReloadsFromTheServer() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try (Pages pages = new Pages()) {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(pages.url("/desk"))));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            // the link's page: asked for again for each part of the mode's ad-block setup (its mode, then its
            // profile) that reached the new browser after the load began, as the browser then reloads the page
            int opened = pages.requests.size();
            assertTrue(opened >= 1 && opened <= 3);

            for (int toggle = 0; toggle < 2; toggle++) {
                Screens.shown(activity, com.torbelix.android.fragments.main.BrowserFragment.class).onItemClicked(R.id.nav_zonesettings);
                StartProgram.settle(2);
                assertTrue(Screens.tapText(activity, activity.getString(R.string.bm_toggleuseragent_desktop))
                        || Screens.tapText(activity, activity.getString(R.string.bm_toggleuseragent_mobile)));
                StartProgram.settle(3);
            }
            assertEquals(Collections.nCopies(opened + 2, "/desk"), pages.paths());
            String desktop = "(X11; Linux; U; " + Locale.getDefault().getLanguage() + ")";
            List<String> forms = new ArrayList<>();
            for (String request : pages.requests) {
                forms.add(request.contains(desktop) ? "desktop" : request.contains("(Linux; Android ") && request.contains(" Mobile ") ? "mobile" : request);
            }
            List<String> expected = new ArrayList<>(Collections.nCopies(opened, "mobile"));
            expected.addAll(Arrays.asList("desktop", "mobile"));
            assertEquals(expected, forms);
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
