/*
 * Checks that a video served over local HTTP ends up in the vault's videos folder once it is
 * offered and confirmed for download from the browser. A throwaway HttpServer on a free loopback
 * port answers every path with 2048 zero bytes typed video/mp4. The browser opens a .mp4 path on
 * it, then the downloader button is clicked and the latest dialog's positive button confirms. The
 * videos listing must then show clip.mp4, the last segment of that path.
 */
package com.torbelix.android.vault;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** J23: a video the tab shows is offered by the address bar's downloader; saved, it lands in the vault's videos. */
@RunWith(InstalledAppRunner.class)
public class VideoDownloadTest {

    @Test
    public void offeredVideoLandsInTheVault() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        // Port 0 lets the system pick a free port, which is read back through getAddress() when
        // the URL is built.
        HttpServer media = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        media.createContext("/", exchange -> {
            byte[] body = new byte[2048];
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            // The length passed matches the body written, so the response goes out with a fixed
            // Content-Length rather than chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        media.start();
        try {
            MainActivity activity = Steps.startAtHome();
            Screens.shown(activity, HomeFragment.class).openBrowser("http://127.0.0.1:" + media.getAddress().getPort() + "/films/clip.mp4");
            StartProgram.settle(3);
            assertTrue(activity.findViewById(R.id.downloader).performClick());
            StartProgram.settle(3);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartProgram.settle(5);

            Vault.open(activity);
            assertTrue(Vault.tap(activity, activity.getString(R.string.hlt_videos), false));
            assertTrue(Steps.shown().contains("clip.mp4"));
        } finally {
            media.stop(0);
            vpnCenter.shutdownNow();
        }
    }
}
