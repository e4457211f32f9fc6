package com.torbelix.android.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.vault.fileinfo.FileInfo;
import com.torbelix.android.vault.utils.PathUtil;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J56: the vault's download settings open from its header; the images' download path is changed to a new
 * folder picked in the vault, and the paths screen opened again shows it.
 */
@RunWith(InstalledAppRunner.class)
public class DownloadPathsTest {

    @Test
    public void changedDownloadPathIsKept() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            Vault.open(activity);
            assertTrue(activity.findViewById(R.id.download_settings).performClick());
            StartProgram.settle(3);
            assertTrue(activity.findViewById(R.id.settings_download_paths).performClick());
            StartProgram.settle(3);
            String images = activity.getString(R.string.hlt_images);
            assertTrue(Vault.tapAny(activity, images));  // the images' row: the vault opens to pick a folder
            Vault.picker(activity, R.id.action_create_folder);
            Vault.input("Camera");
            assertTrue(Vault.tap(activity, "Camera", false));
            Vault.picker(activity, R.id.action_pick);

            activity.onBackPressed();
            StartProgram.settle(3);
            assertTrue(activity.findViewById(R.id.settings_download_paths).performClick());
            StartProgram.settle(3);
            String picked = PathUtil.INSTANCE.getDownloadPathByType(activity, FileInfo.HighLevelType.IMAGE_FILE);
            assertTrue(picked.endsWith("/Camera"));
            assertTrue(Steps.shown().contains(PathUtil.INSTANCE.localizePath(activity, picked)));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
