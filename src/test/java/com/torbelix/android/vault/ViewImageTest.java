package com.torbelix.android.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.fragments.vault.viewers.image.ImageViewFragment;
import com.torbelix.android.fragments.vault.viewers.image.ImageViewerFragment;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J55: a picture in the vault opens in the image viewer, decrypted from the vault's stream. */
@RunWith(InstalledAppRunner.class)
public class ViewImageTest {

    @Test
    public void pictureOpensInTheViewer() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Vault.make("beach.png", Vault.png());
            MainActivity activity = Steps.startAtHome();
            Vault.encrypt(activity, "beach.png");
            assertTrue(Vault.tap(activity, activity.getString(R.string.hlt_images), false));
            assertTrue(Vault.tap(activity, "beach.png", false));
            StartProgram.settle(3);
            ImageViewerFragment viewer = Screens.shown(activity, ImageViewerFragment.class);
            assertNotNull(viewer);
            ImageViewFragment page = (ImageViewFragment) viewer.getChildFragmentManager().getFragments().get(0);
            assertEquals(4, page.bitmap.getWidth());  // the picture's own pixels, read back from the vault
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
