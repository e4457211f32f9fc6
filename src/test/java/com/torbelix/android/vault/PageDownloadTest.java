package com.torbelix.android.vault;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;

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

/**
 * J22: a link that the server answers as an attachment, once the user says yes, downloads into the vault's
 * documents and shows in the vault's download manager.
 */
@RunWith(InstalledAppRunner.class)
public class PageDownloadTest {

    @Test
    public void attachmentLandsInTheVault() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            byte[] body = "quarterly numbers".getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/pdf");
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"report.pdf\"");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        files.start();
        try {
            MainActivity activity = Steps.startAtHome();
            Screens.shown(activity, HomeFragment.class).openBrowser("http://127.0.0.1:" + files.getAddress().getPort() + "/get?id=7");
            StartProgram.settle(3);
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick());
            StartProgram.settle(5);

            Vault.open(activity);
            assertTrue(activity.findViewById(R.id.download_manager).performClick());
            StartProgram.settle(3);
            assertTrue(Steps.shown().contains("report.pdf"));
            activity.onBackPressed();
            StartProgram.settle(3);
            assertTrue(Vault.tap(activity, activity.getString(R.string.hlt_documents), false));
            assertTrue(Steps.shown().contains("report.pdf"));
        } finally {
            files.stop(0);
            vpnCenter.shutdownNow();
        }
    }
}
