package com.torbelix.android.vault;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J52, J53: two pictures the user made are selected on the local tab, encrypted into the vault and listed in its images. */
@RunWith(InstalledAppRunner.class)
public class EncryptFilesTest {

    @Test
    public void twoLocalFilesAreEncryptedAndListed() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Vault.make("beach.png", "sand".getBytes(UTF_8));
            Vault.make("hills.png", "grass".getBytes(UTF_8));
            MainActivity activity = Steps.startAtHome();
            Vault.encrypt(activity, "beach.png", "hills.png");
            assertTrue(Vault.tap(activity, activity.getString(R.string.hlt_images), false));
            assertTrue(Steps.shown().containsAll(List.of("beach.png", "hills.png")));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
