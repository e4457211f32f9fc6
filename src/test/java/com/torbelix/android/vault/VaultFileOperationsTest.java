/*
 * Drives one vault scenario against the started host: two files are made and encrypted, then one
 * is renamed, a folder is created, the other is moved into it, and the renamed file is decrypted
 * out to external storage and deleted, each step checked through the listing Steps.shown()
 * returns. The order matters because each step works on what the previous one left: the decrypt
 * and delete look for sea.png, which the rename produced, and the move needs the Trips folder made
 * just before it. The host is shut down in the finally block whether or not an assertion fails.
 */
package com.torbelix.android.vault;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J54: in the vault's images, a file is renamed, a new folder made and the other file moved into it; the
 * renamed file is decrypted back to a folder of the device and then deleted from the vault; the path bar leads back.
 */
@RunWith(InstalledAppRunner.class)
public class VaultFileOperationsTest {

    @Test
    public void renameMoveDecryptAndDelete() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            // The two contents differ, so reading "sand" back later shows the decrypted file came
            // from beach.png and not from hills.png.
            Vault.make("beach.png", "sand".getBytes(UTF_8));
            Vault.make("hills.png", "grass".getBytes(UTF_8));
            File saved = new File(Environment.getExternalStorageDirectory(), "Saved");
            // mkdir returns false when the folder already exists or cannot be made, so the test
            // also stops here on a leftover Saved folder.
            assertTrue(saved.mkdir());
            MainActivity activity = Steps.startAtHome();
            Vault.encrypt(activity, "beach.png", "hills.png");
            String images = activity.getString(R.string.hlt_images);
            assertTrue(Vault.tap(activity, images, false));

            assertTrue(Vault.tap(activity, "beach.png", true));
            Vault.act(Vault.shown(activity), R.id.action_rename);
            Vault.input("sea.png");
            assertTrue(Steps.shown().contains("sea.png"));

            Vault.option(activity, R.id.action_create_folder);
            Vault.input("Trips");
            assertTrue(Vault.tap(activity, "hills.png", true));
            Vault.act(Vault.shown(activity), R.id.action_move);
            assertTrue(Vault.tap(activity, "Trips", false));
            Vault.picker(activity, R.id.action_pick);
            assertTrue(Steps.shown().contains("hills.png"));

            // Back out of the Trips folder to the images listing, where sea.png still sits.
            activity.onBackPressed();
            StartProgram.settle(3);
            assertTrue(Vault.tap(activity, "sea.png", true));
            Vault.act(Vault.shown(activity), R.id.action_decrypt_to);
            assertTrue(Vault.tap(activity, "Saved", false));
            Vault.picker(activity, R.id.action_pick);
            // The decrypted copy carries the new name sea.png and the bytes given to beach.png, so
            // this checks the rename and the decrypt together.
            assertEquals("sand", new String(Files.readAllBytes(new File(saved, "sea.png").toPath()), UTF_8));

            activity.onBackPressed();
            activity.onBackPressed();
            StartProgram.settle(3);
            assertTrue(Vault.tap(activity, "sea.png", true));
            Vault.act(Vault.shown(activity), R.id.action_delete);
            StartProgram.settle(5);  // the undo snackbar times out
            assertTrue(Vault.tap(activity, "Trips", false));
            activity.onBackPressed();  // the folder is listed again
            StartProgram.settle(3);
            assertTrue(Steps.shown().contains("Trips"));
            assertFalse(Steps.shown().contains("sea.png"));

            assertTrue(Vault.tap(activity, "Trips", false));
            Vault.crumb(activity, 1);  // the path bar leads back to the images
            assertTrue(Steps.shown().contains("Trips"));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
