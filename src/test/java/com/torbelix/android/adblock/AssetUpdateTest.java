package com.torbelix.android.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.torbelix.android.StartProgram;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.updater.AssetDownloadWorker;

import io.grpc.Server;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * J39: the filter-list update runs after a start; with the asset host unreachable it is tried again later, keeps the lists it has
 * (the strict profile still blocks an ad that only the downloaded list names, as that list takes precedence over
 * the bundled one) and stores no new version.
 */
@RunWith(InstalledAppRunner.class)
public class AssetUpdateTest {
    private static final String AD = "https://ads.example.net/banner.js";

    @Test
    public void failedUpdateKeepsTheLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File list = new File(app.getExternalFilesDir(null), AssetDownloadWorker.UBLOCK_STRICT);
        try (FileOutputStream out = new FileOutputStream(list)) {  // an earlier download's list
            out.write("||ads.example.net^\n".getBytes(StandardCharsets.UTF_8));
        }
        Server vpnCenter = StartProgram.startHost();
        try {
            Steps.startAtHome();
            WorkInfo work = null;
            for (int i = 0; i < 60 && (work == null || !(work.getState().isFinished()
                    || work.getRunAttemptCount() > 0 && work.getState() != WorkInfo.State.RUNNING)); i++) {
                StartProgram.settle(1);
                List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(AssetDownloadWorker.WORK_NAME).get();
                work = infos.isEmpty() ? null : infos.get(0);
            }
            assertTrue("the update ran: " + work, work != null && (work.getState().isFinished() || work.getRunAttemptCount() > 0));
            assertEquals("the failed download is tried again: " + work, WorkInfo.State.ENQUEUED, work.getState());
            AdBlockAgent strict = new AdBlockManagerImpl(AdBlockProfile.STRICT, app).getAgent();
            assertEquals(AdBlockManager.ACTION_BLOCK, strict.test(AD, "script", "https://news.example.com/"));
            assertEquals("0", app.getSharedPreferences("binaryAssets", Context.MODE_PRIVATE)
                    .getString(AssetDownloadWorker.UBLOCK_STRICT + " version", "0"));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
