/*
 * Checks two read paths of the vault. An encrypted picture opened from the images listing must
 * show in the image viewer at its own width. A video's bytes are read through MetaFsDataSource
 * from a given position, once to the end and once for a bounded length. The clip is 100 bytes
 * whose values equal their indexes, so any byte read shows the offset it came from.
 */
package com.torbelix.android.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.fragments.vault.viewers.image.ImageViewFragment;
import com.torbelix.android.fragments.vault.viewers.image.ImageViewerFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.metafs.data.MetaFsHelper;
import com.torbelix.android.metafs.util.MetaFsEntryPointKt;
import com.torbelix.android.vault.fileinfo.FileInfo;
import com.torbelix.android.vault.filemanager.VaultFileManager;
import com.torbelix.android.vault.utils.MetaFsDataSource;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J55: a picture in the vault opens in the image viewer, decrypted from the vault's stream; a video is read from its seek point. */
@RunWith(InstalledAppRunner.class)
public class ViewImageTest {

    @Test
    public void pictureOpensInTheViewer() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Vault.make("beach.png", Vault.png());
            byte[] clip = new byte[100];
            for (int i = 0; i < clip.length; i++) clip[i] = (byte) i;
            Vault.make("clip.mp4", clip);
            MainActivity activity = Steps.startAtHome();
            Vault.encrypt(activity, "beach.png", "clip.mp4");
            assertTrue(Vault.tap(activity, activity.getString(R.string.hlt_images), false));
            assertTrue(Vault.tap(activity, "beach.png", false));
            StartProgram.settle(3);
            ImageViewerFragment viewer = Screens.shown(activity, ImageViewerFragment.class);
            assertNotNull(viewer);
            ImageViewFragment page = (ImageViewFragment) viewer.getChildFragmentManager().getFragments().get(0);
            assertEquals(4, page.bitmap.getWidth());  // the picture's own pixels, read back from the vault

            // a video played from a seek point is read up to the clip's end, and a span no further
            MetaFsHelper helper = MetaFsEntryPointKt.retrieveMetaFsManager(activity.getApplicationContext()).getVaultHelper();
            Uri uri = Uri.parse(VaultFileManager.Companion.getRootFolder(FileInfo.HighLevelType.VIDEO_FILE) + "/clip.mp4");
            MetaFsDataSource source = new MetaFsDataSource(helper.open(activity), helper.getBlockSize());
            // With position 40 and no length set, open returns the bytes left: 100 - 40 = 60.
            assertEquals(60, source.open(new DataSpec.Builder().setUri(uri).setPosition(40).build()));
            // Closed before the second open because the same source is reused for another span.
            source.close();
            source.open(new DataSpec.Builder().setUri(uri).setPosition(40).setLength(10).build());
            byte[] buffer = new byte[64];
            int read = 0;
            // Keeps reading into the buffer after the bytes already read until
            // C.RESULT_END_OF_INPUT; with a length of 10 the source must stop after 10 bytes, even
            // though 60 remain and the buffer holds 64.
            for (int n; (n = source.read(buffer, read, buffer.length - read)) != C.RESULT_END_OF_INPUT; ) read += n;
            source.close();
            assertEquals(10, read);
            // Byte 40 of the clip holds the value 40, so this confirms the read started at the
            // seek position.
            assertEquals(40, buffer[0]);
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
