package com.torbelix.android.media.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.MetaFsDownload;
import com.torbelix.android.data.MetaFsDownloadDataSource;
import com.torbelix.android.data.MetaFsLog;
import com.torbelix.android.data.MetaFsLogDataSource;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.services.metafs.IMetaFsService;
import com.torbelix.android.services.metafs.MetaFsOperation;
import com.torbelix.android.services.metafs.MetaFsOperationDescriptor;
import com.torbelix.android.services.metafs.MetaFsOperationSnapshot;
import com.torbelix.android.services.metafs.MetaFsService;
import com.torbelix.android.services.metafs.callback.MetaFsBatchCallback;
import com.torbelix.android.services.metafs.callback.MetaFsResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Download files manager
 */
public class DownloadFileManager {
    private final Context context;

    public DownloadFileManager(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Initializes all pending downloads (restores the suspended downloads)
     */
    public void initPendingDownloads() {
        // Get all currently active downloads
        final List<MetaFsDownload> downloads = MetaFsDownloadDataSource.getDownloads(new DBContext(context, null),
                new MetaFsOperation.Status[] { MetaFsOperation.Status.RUNNING, MetaFsOperation.Status.PAUSED });

        // Start active downloads
        if (downloads.size() > 0)
            MetaFsService.with(context, null).batch(new MetaFsBatchCallback() {
                @Override
                public int doBatch(@NonNull IMetaFsService session) {
                    // Get all currently downloading files
                    final Set<String> filesDownloading = new HashSet<>();
                    session.with(MetaFsHelpers.VAULT);
                    // The loop below reads filesDownloading, so it relies on this callback having
                    // finished before the loop starts.
                    session.snapshot(new MetaFsResultCallback<ArrayList<MetaFsOperationSnapshot>>() {
                        @Override
                        public void onDone(int statusCode, @Nullable ArrayList<MetaFsOperationSnapshot> result) {
                            for (MetaFsOperationSnapshot snap : result) {
                                if (snap.getDescriptor().getType() != MetaFsOperationDescriptor.Type.DOWNLOAD) continue;
                                // Running and paused sessions count as downloading, so their
                                // records are not recreated.
                                if (snap.getStatus() != MetaFsOperation.Status.RUNNING
                                        && snap.getStatus() != MetaFsOperation.Status.PAUSED) continue;
                                DownloadFileInfo file = createPendingDownloadFile(snap);
                                filesDownloading.add(file.getPath());
                            }
                        }
                    });

                    for (MetaFsDownload download : downloads) {
                        // If the specific file is being downloaded currently, don't create another session
                        MetaFsLog log = download.getLog();
                        if (filesDownloading.contains(log.getFilePath())) continue;

                        // Restart session
                        boolean running = log.getOperationStatus() == MetaFsOperation.Status.RUNNING;
                        // A download that was running is restarted as paused and resumed afterwards
                        if (running) {
                            log.setOperationStatus(MetaFsOperation.Status.PAUSED);
                            log.setFileSize(-1);
                        }
                        // The returned session id is needed to resume the restored download.
                        long id = session.download(download, null);
                        if (running) session.resume(id);
                    }

                    return 0;
                }

                @Override
                public void onDone(int statusCode) {
                }
            });
    }

    /**
     * Gets the list of pending and finished downloads
     *
     * @param callback: result callback
     */
    public void getFiles(final FileManager.Callback<List<DownloadFileInfo>> callback) {
        // The result lists live sessions first, in any status, followed by finished history
        // entries.
        MetaFsService.with(context, MetaFsHelpers.VAULT).snapshot(new MetaFsResultCallback<ArrayList<MetaFsOperationSnapshot>>() {
            @Override
            public void onDone(int statusCode, @Nullable ArrayList<MetaFsOperationSnapshot> result) {
                // Process active downloads
                final List<DownloadFileInfo> downloadFiles = new ArrayList<>();
                for (MetaFsOperationSnapshot snap : result != null ? result : new ArrayList<MetaFsOperationSnapshot>()) {
                    if (snap.getDescriptor().getType() != MetaFsOperationDescriptor.Type.DOWNLOAD) continue;

                    downloadFiles.add(createPendingDownloadFile(snap));
                }

                // Process historic downloads
                for (MetaFsLog metaFsLog : getHistory()) {
                    downloadFiles.add(createFinishedDownloadFile(metaFsLog));
                }

                // Notify the caller
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(downloadFiles);
                    }
                });
            }
        });
    }

    /**
     * Returns the historic download metadata
     *
     * @return logged finished downloads
     */
    private List<MetaFsLog> getHistory() {
        // History holds only terminal statuses. Running and paused downloads appear through
        // snapshots instead.
        return MetaFsLogDataSource.getLogs(new DBContext(context, null), MetaFsLog.MetaFsLogOpType.DOWNLOAD,
                new MetaFsOperation.Status[]{
                        MetaFsOperation.Status.FAILED,
                        MetaFsOperation.Status.CANCELLED,
                        MetaFsOperation.Status.SUCCEEDED
                }, null, 0);
    }

    /**
     * Clears the download history
     * @param max count of items to remove
     */
    public void clearHistory(int max) {
        // This uses the same status set as getHistory, so clearing only touches entries the list
        // can show.
        MetaFsLogDataSource.removeLogs(new DBContext(context, null), MetaFsLog.MetaFsLogOpType.DOWNLOAD,
                new MetaFsOperation.Status[]{
                        MetaFsOperation.Status.FAILED,
                        MetaFsOperation.Status.CANCELLED,
                        MetaFsOperation.Status.SUCCEEDED
                }, null, max);
    }

    /**
     * Remove the single invalid item in the history
     *
     * @param local
     * @param filePath
     */
    public void removeInvalidItem(Boolean local, String filePath) {
        // local is unboxed here, so a null value throws.
        MetaFsLogDataSource.removeLogs(new DBContext(context, null), local.booleanValue(), filePath);
    }

    /**
     * Cancels the download
     *
     * @param file: file to cancel
     */
    public void cancel(@NonNull DownloadFileInfo file) {
        // The id must be a session id. History entries carry negated log ids, so these calls are
        // only meaningful for live entries.
        MetaFsService.with(context, MetaFsHelpers.VAULT).cancel(file.getId());
    }

    /**
     * Retries a failed download
     *
     * @param file: file to retry
     */
    public void retry(@NonNull DownloadFileInfo file) {
        // Restart the session
        MetaFsDownload metaFsDownload = (MetaFsDownload) MetaFsDownloadDataSource.getData(
                new DBContext(context, null), ITentaData.Type.METAFS_DOWNLOAD, file.getLogId());
        // Without a stored download record nothing happens, and the old history entry stays.
        if (metaFsDownload != null) {
            // The final flag is true only when the previous attempt FAILED.
            MetaFsService.with(context, MetaFsHelpers.VAULT).download(
                    metaFsDownload.getUrl(), file.getPath(), file.isLocal(), metaFsDownload.getZoneId(),
                    metaFsDownload.getCookie(), metaFsDownload.getOrigin(), null,
                    file.getStatus() == MetaFsOperation.Status.FAILED);

            // Remove the previous entry
            removeInvalidItem(file.isLocal(), file.getPath());
        }
    }

    /**
     * Resumes a download that was paused
     *
     * @param file: file to resume
     */
    public void resume(@NonNull DownloadFileInfo file) {
        MetaFsService.with(context, MetaFsHelpers.VAULT).resume(file.getId());
    }

    /**
     * Pauses a running download
     *
     * @param file: file to pause
     */
    public void pause(@NonNull DownloadFileInfo file) {
        MetaFsService.with(context, MetaFsHelpers.VAULT).pause(file.getId());
    }

    /**
     * Creates a pending download object
     *
     * @param snapshot: download session snapshot
     * @return pending download object
     */
    private static DownloadFileInfo createPendingDownloadFile(@NonNull MetaFsOperationSnapshot snapshot) {
        Bundle args = snapshot.getDescriptor().getArgs();
        String filePath = args.getString("destFile");
        // A finished snapshot gets the current time as its finish time, not the real completion
        // time. An unfinished snapshot reports size 0.
        boolean finished = snapshot.getStatus().isFinished();
        // A missing progress value counts as 0.
        Integer progress = (Integer) snapshot.getProgress();
        return new DownloadFileInfo(
                snapshot.getId(), args.getInt("logId"),
                (new File(filePath)).getName(), filePath,
                args.getBoolean("local"),
                finished ? new Date() : null,
                finished ? args.getLong("downloadedSize") : 0,
                snapshot.getStatus(),
                progress != null ? progress : 0);
    }

    /**
     * Creates a finished download object
     *
     * @param log: download log object
     * @return finished download object
     */
    private static DownloadFileInfo createFinishedDownloadFile(@NonNull MetaFsLog log) {
        // History entries use the negated log id as their id, keep the log id itself for retry,
        // and use -1 as the percentage.
        return new DownloadFileInfo(
                -log.getId(), log.getId(),
                log.getFileName(), log.getFilePath(),
                log.isLocal(),
                new Date(log.getCreationTime()),
                log.getFileSize(),
                log.getOperationStatus(),
                -1);
    }

    /**
     * Broadcast receiver for download-related broadcasts
     */
    public static abstract class DownloadBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            MetaFsOperationSnapshot snapshot = intent.getParcelableExtra("EXTRA_OPERATION_SNAPSHOT");
            // Non-download snapshots are dropped, so subclasses only ever see download updates.
            if (snapshot.getDescriptor().getType() != MetaFsOperationDescriptor.Type.DOWNLOAD) return;

            onDownloadUpdated(createPendingDownloadFile(snapshot));
        }

        /**
         * Abstract method called on download session update
         *
         * @param file: download session file
         */
        public abstract void onDownloadUpdated(@NonNull DownloadFileInfo file);
    }

}
