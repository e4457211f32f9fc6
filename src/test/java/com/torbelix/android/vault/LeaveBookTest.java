package com.torbelix.android.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.activities.modal.ClearZoneCookiesAndCacheJob;
import com.torbelix.android.activities.modal.ProgressDialogFragment;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.chromium.cache.natives.MetaCacheNative;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J55: leaving the book viewer while the clearing of its zone runs shows the progress dialog, which closes when the work reports. */
@RunWith(InstalledAppRunner.class)
public class LeaveBookTest {

    @Test
    public void leavingWhileClearingShowsProgress() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Vault.make("tides.epub", Vault.zip("mimetype", "application/epub+zip", "META-INF/container.xml",
                    "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
                            + "<rootfile full-path=\"content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>",
                    "content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\"><manifest>"
                            + "<item id=\"ch1\" href=\"ch1.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                            + "<spine><itemref idref=\"ch1\"/></spine></package>",
                    "ch1.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><h1>Tides</h1></body></html>"));
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            MainActivity activity = controller.get();
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            Vault.encrypt(activity, "tides.epub");
            assertTrue(Vault.tap(activity, activity.getString(R.string.hlt_ebooks), false));
            assertTrue(Vault.tap(activity, "tides.epub", false));
            StartProgram.settle(3);
            BookViewerFragment viewer = Screens.shown(activity, BookViewerFragment.class);
            assertNotNull(viewer);
            String message = activity.getString(R.string.progress_clear_zone_cookiesandcache);
            String work = ClearZoneCookiesAndCacheJob.ClearZoneCookiesAndCacheWorker.class.getName();  // a request's default tag

            // The engine's page cache is busy (its lock held), so the clearing waits at the zone's cache; and the main
            // thread is busy for a second after the viewer goes, as on a slow device, so no word of the work reaches the
            // screen within the dialog's 300 ms.
            synchronized (MetaCacheNative.class) {
                ProgressDialogFragment progress = leave(activity, viewer);
                assertTrue(Steps.shown().contains(message));
                ImageView spinner = progress.requireView().findViewById(R.id.img_animation);
                assertTrue(spinner.isShown() && spinner.getDrawable() != null);
                assertFalse(WorkManager.getInstance(activity).getWorkInfosByTag(work).get().get(0).getState().isFinished());
            }
            StartProgram.settle(3);  // the clearing ends: the dialog is closed and the app goes on
            assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(activity).getWorkInfosByTag(work).get().get(0).getState());
            assertNull(Screens.shown(activity, ProgressDialogFragment.class));
            assertFalse(Steps.shown().contains(message));
            assertTrue(Steps.shown().contains("tides.epub"));  // the ebooks folder lists the book again

            // Again, but the user leaves the app while the dialog shows: the clearing ends meanwhile, and the dialog
            // stays closed when the user comes back.
            assertTrue(Vault.tap(activity, "tides.epub", false));
            StartProgram.settle(3);
            BookViewerFragment again = Screens.shown(activity, BookViewerFragment.class);
            synchronized (MetaCacheNative.class) {
                leave(activity, again);
                controller.pause().saveInstanceState(new Bundle()).stop();
            }
            StartProgram.settle(3);
            controller.restart().resume();
            StartProgram.settle(2);
            assertNull(Screens.shown(activity, ProgressDialogFragment.class));
            assertFalse(Steps.shown().contains(message));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** Leaves the viewer with back while the main thread is busy for a second; gives the progress dialog then shown. */
    private static ProgressDialogFragment leave(MainActivity activity, BookViewerFragment viewer) throws InterruptedException {
        activity.onBackPressed();
        for (int i = 0; i < 1000 && viewer.getView() != null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();  // up to the viewer's onDestroyView, which starts the clearing
        }
        assertNull(viewer.getView());
        Thread.sleep(1000);
        ProgressDialogFragment progress = null;
        for (int i = 0; i < 1000 && (progress == null || !progress.isVisible()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();  // what waited meanwhile, up to the dialog's showing
            progress = Screens.shown(activity, ProgressDialogFragment.class);
        }
        assertTrue(progress != null && progress.isVisible());
        return progress;
    }
}
