/*
 * Serves a PDF attachment from a local HTTP server and opens it twice in the browser. The first
 * prompt is declined with "don't ask again" ticked; the second is accepted. The test then checks
 * report.pdf in the vault's download manager and documents. It decrypts the file to a device
 * folder and compares its bytes with the served body. Last, it writes to a vault file through
 * MetaFsWriteStream with a flush between writes and reads the joined text back.
 */
package com.torbelix.android.vault;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.widget.CheckBox;

import com.sun.net.httpserver.HttpServer;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.metafs.util.MetaFsEntryPointKt;
import com.torbelix.android.metafs.util.MetaFsReadStream;
import com.torbelix.android.metafs.util.MetaFsWriteStream;
import com.torbelix.fs.MetaFileSystem;

import io.grpc.Server;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J22: a link that the server answers as an attachment, once the user says yes, downloads into the vault's
 * documents and shows in the vault's download manager. A body that arrives in several reads is stored whole.
 * The vault's write stream takes more data after a flush.
 * A no, even with "don't ask again" ticked, downloads nothing, so the next attachment asks again.
 */
@RunWith(InstalledAppRunner.class)
public class PageDownloadTest {

    @Test
    public void attachmentLandsInTheVault() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        // The body is 18 characters times 6000, which is 108000 bytes, so it cannot arrive in one
        // small read.
        String numbers = "quarterly numbers\n".repeat(6000);
        // Port 0 lets the system pick a free port, which the links read back through
        // getAddress().getPort().
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            byte[] body = numbers.getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/pdf");
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"report.pdf\"");
            // The response length is set to the body length, so the client gets a fixed
            // Content-Length rather than a chunked body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        files.start();
        try {
            File saved = new File(Environment.getExternalStorageDirectory(), "Saved");
            // mkdir returns false if Saved already exists, so the folder must be new for the test
            // to go on.
            assertTrue(saved.mkdir());
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity activity = Steps.startAtHome();
            // The first link uses id=6. The second one, at id=7, differs only in its query.
            Screens.shown(activity, HomeFragment.class).openBrowser("http://127.0.0.1:" + files.getAddress().getPort() + "/get?id=6");
            StartProgram.settle(3);
            Dialog declined = ShadowDialog.getLatestDialog();
            ((CheckBox) declined.findViewById(R.id.cb_download_without_asking)).setChecked(true);
            assertTrue(declined.findViewById(R.id.btn_negative).performClick());
            StartProgram.settle(3);
            activity.onBackPressed();
            StartProgram.settle(3);
            Screens.shown(activity, HomeFragment.class).openBrowser("http://127.0.0.1:" + files.getAddress().getPort() + "/get?id=7");
            StartProgram.settle(3);
            // A different dialog object must be shown for the second link, proving the app asked
            // again.
            assertNotSame(declined, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick());
            // The positive button starts the download; settle(5) gives it time to finish.
            StartProgram.settle(5);

            Vault.open(activity);
            // The file must appear both in the download manager and in the documents folder.
            assertTrue(activity.findViewById(R.id.download_manager).performClick());
            StartProgram.settle(3);
            assertTrue(Steps.shown().contains("report.pdf"));
            activity.onBackPressed();
            StartProgram.settle(3);
            assertTrue(Vault.tap(activity, activity.getString(R.string.hlt_documents), false));
            assertTrue(Steps.shown().contains("report.pdf"));

            // The long-press selects the file, and Decrypt to then writes it into the Saved folder
            // picked in the vault.
            assertTrue(Vault.tap(activity, "report.pdf", true));
            Vault.act(Vault.shown(activity), R.id.action_decrypt_to);
            assertTrue(Vault.tap(activity, "Saved", false));
            Vault.picker(activity, R.id.action_pick);
            // Comparing the whole decrypted file with the served text shows that every read of the
            // body was stored.
            assertEquals(numbers, new String(Files.readAllBytes(new File(saved, "report.pdf").toPath()), UTF_8));

            // the vault's write stream, which the download writes through, takes more data after a flush
            MetaFileSystem fs = MetaFsEntryPointKt.retrieveMetaFsManager(activity.getApplicationContext()).getVaultHelper().open(activity);
            // The stream is used on a separate single-thread executor. The get call waits at most
            // 10 seconds and throws a TimeoutException if the writes hang.
            Executors.newSingleThreadExecutor().submit(() -> {
                MetaFsWriteStream out = new MetaFsWriteStream(fs, "/notes.txt", true, 0, null);
                out.write("one ".getBytes(UTF_8));
                out.flush();
                out.write("two".getBytes(UTF_8));
                out.flush();
                out.close();
                return null;
            }).get(10, TimeUnit.SECONDS);
            // The text read back must be the two writes joined, so the second write after a flush
            // is kept rather than lost or overwritten.
            assertEquals("one two", new String(IOUtils.toByteArray(new MetaFsReadStream(fs, "/notes.txt")), UTF_8));
        } finally {
            // stop(0) stops the HTTP server without waiting for open exchanges.
            files.stop(0);
            vpnCenter.shutdownNow();
        }
    }
}
