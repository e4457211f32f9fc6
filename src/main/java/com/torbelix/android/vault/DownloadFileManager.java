/*
 * Exposes the vault's MetaFs downloads through a smaller API, turning live operation snapshots and
 * stored log entries into DownloadFileInfo objects. A listing merges the service's current
 * download snapshots with finished entries read through MetaFsBridge. initPendingDownloads reads
 * the log once and queues stored in-progress downloads back into the service, skipping any whose
 * file the service is still downloading. Cancel, pause and resume go to the service by operation
 * id, while retry rebuilds the request from the stored log entry. The nested receiver turns
 * broadcast snapshots into the same DownloadFileInfo shape for UI updates.
 */
package com.torbelix.android.vault;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.torbelix.android.metafs.IMetaFsService;
import com.torbelix.android.metafs.MetaFsOperationDescriptor;
import com.torbelix.android.metafs.MetaFsOperationSnapshot;
import com.torbelix.android.metafs.MetaFsService;
import com.torbelix.android.metafs.callback.MetaFsBatchCallback;
import com.torbelix.android.metafs.callback.MetaFsResultCallback;
import com.torbelix.android.metafs.data.MetaFsHelpers;
import com.torbelix.android.repo.data.IMetaFsOperation;
import com.torbelix.android.repo.main.MetaFsBridge;
import com.torbelix.android.metafs.repo.models.MetaFsDownload;
import com.torbelix.android.metafs.repo.models.MetaFsLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Manager for handling downloaded files. Abstracts all the MetaFs internals in a simpler API,
 * exposing the downloads as {@link DownloadFileInfo}.
 */
public class DownloadFileManager {

    /**
     * Used to obtain a MetaFsService client on every call; no service client is kept between
     * calls.
     */
    private final Context context;

    public DownloadFileManager(Context context) {
        this.context = context;
    }

    /**
     * Loads all pending downloads from the operations log.
     */
    public void initPendingDownloads() {
        // The first argument 2 is passed unchanged and matches the value getHistory uses, so both
        // queries select the same kind of log entry.
        final LiveData<List<MetaFsDownload>> downloadsLiveData = MetaFsBridge.loadDownloads(
                2,
                IMetaFsOperation.Status.progressValues()
        );
        // observeForever has no lifecycle owner, so the observer removes itself after the first
        // delivered list; without that, every later change to the log would queue the same
        // downloads again.
        downloadsLiveData.observeForever(new Observer<List<MetaFsDownload>>() {
            @Override
            public void onChanged(List<MetaFsDownload> list) {
                loadPendingDownloads(list);
                downloadsLiveData.removeObserver(this);
            }
        });
    }

    /**
     * Returns a list containing all the downloads, pending or completed.
     */
    public void getFiles(FileManager.Callback<List<DownloadFileInfo>> callback) {
        // Each call binds a fresh vault-scoped client; the listing is built inside the snapshot
        // callback, so it is only delivered once the service answers.
        final IMetaFsService mfsService = MetaFsService.with(context, MetaFsHelpers.VAULT);
        mfsService.snapshot(new MetaFsResultCallback<ArrayList<MetaFsOperationSnapshot>>() {
            @Override
            public void onDone(int code, ArrayList<MetaFsOperationSnapshot> snapshots) {
                List<DownloadFileInfo> result = new ArrayList<DownloadFileInfo>();
                // A null snapshot list is treated as empty, and the result code is not checked, so
                // a failed snapshot still yields the finished history.
                for (MetaFsOperationSnapshot snapshot: snapshots != null ? snapshots : new ArrayList<MetaFsOperationSnapshot>()) {
                    if (snapshot.getDescriptor().getType() == MetaFsOperationDescriptor.Type.DOWNLOAD) {
                        result.add(createPendingDownloadFile(snapshot));
                    }
                }
                // Finished entries are appended after the live ones, so the list always holds live
                // operations first and history second; getHistory runs on whatever thread calls
                // onDone.
                for (MetaFsDownload download: getHistory()) {
                    result.add(createFinishedDownloadFile(download));
                }
                // The finished list is handed to the callback on the main thread, so callers may
                // touch views directly in onSuccess.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    private List<MetaFsDownload> getHistory() {
        // Only terminal statuses are read here; running, paused and awaiting downloads come from
        // service snapshots instead.
        int[] finishedStatuses = new int[]{
                IMetaFsOperation.Status.FAILED.getValue(),
                IMetaFsOperation.Status.CANCELLED.getValue(),
                IMetaFsOperation.Status.SUCCEEDED.getValue()
        };
        return MetaFsBridge.getDownloads(2, finishedStatuses);
    }

    /**
     * Removes download history from the log.
     */
    public void clearHistory(int type) {
        MetaFsBridge.removeDownloadHistory(type);
    }

    /**
     * Remove items from persistence if filePath not found
     *
     * @param isLocal Whether the file is in local storage
     * @param filePath Missing file
     */
    public void removeInvalidItem(Boolean isLocal, String filePath) {
        MetaFsBridge.removeLogs(isLocal, filePath);
    }

    /**
     * Cancels the specified download.
     */
    public void cancel(DownloadFileInfo downloadFileInfo) {
        final IMetaFsService mfsService = MetaFsService.with(context, MetaFsHelpers.VAULT);
        mfsService.cancel(downloadFileInfo.getId());
    }

    /**
     * Retries the specified download.
     */
    public void retry(DownloadFileInfo downloadFileInfo) {
        // The stored log entry supplies the url, zone id, cookie and origin; if no entry exists
        // for the log id, the retry does nothing.
        final MetaFsDownload download = MetaFsBridge.getDownload(downloadFileInfo.getLogId());
        if (download != null) {
            final IMetaFsService mfsService = MetaFsService.with(context, MetaFsHelpers.VAULT);
            mfsService.download(
                download.getUrl(),
                downloadFileInfo.getPath(),
                downloadFileInfo.isLocal(),
                download.getZoneId(),
                download.getCookie(),
                download.getOrigin(),
                null,
                downloadFileInfo.getStatus() == IMetaFsOperation.Status.FAILED
            );
            // Remove the old log entry of the retried file.
            this.removeInvalidItem(downloadFileInfo.isLocal(), downloadFileInfo.getPath());
        }
    }

    /**
     * Resume a paused download.
     */
    public void resume(DownloadFileInfo downloadFileInfo) {
        final IMetaFsService mfsService = MetaFsService.with(context, MetaFsHelpers.VAULT);
        mfsService.resume(downloadFileInfo.getId());
    }

    /**
     * Pause a running download.
     */
    public void pause(DownloadFileInfo downloadFileInfo) {
        final IMetaFsService mfsService = MetaFsService.with(context, MetaFsHelpers.VAULT);
        mfsService.pause(downloadFileInfo.getId());
    }

    private void loadPendingDownloads(List<MetaFsDownload> downloads) {
        // An empty log list skips binding the service entirely.
        if (downloads.size() > 0) {
            final IMetaFsService mfsService = MetaFsService.with(context, null);
            mfsService.batch(new MetaFsBatchCallback() {
                @Override
                public int doBatch(IMetaFsService client) {
                    final Set<String> filesDownloading = new HashSet<String>();
                    // Scopes this batch client to the vault before the snapshot and downloads
                    // below use it.
                    client.with(MetaFsHelpers.VAULT);
                    // The loop below reads filesDownloading right after this call, so it only
                    // skips paths the callback has added by then.
                    client.snapshot(new MetaFsResultCallback<ArrayList<MetaFsOperationSnapshot>>() {
                        @Override
                        public void onDone(int code, ArrayList<MetaFsOperationSnapshot> snapshots) {
                            for (MetaFsOperationSnapshot snapshot : snapshots) {
                                // Only running, paused or awaiting downloads count as still
                                // active; their destination path is compared with the log's file
                                // path.
                                if (snapshot.getDescriptor().getType() == MetaFsOperationDescriptor.Type.DOWNLOAD
                                    && (snapshot.getStatus() == IMetaFsOperation.Status.RUNNING
                                        || snapshot.getStatus() == IMetaFsOperation.Status.PAUSED
                                        || snapshot.getStatus() == IMetaFsOperation.Status.AWAITING)) {
                                    final DownloadFileInfo downloadFileInfo =
                                            createPendingDownloadFile(snapshot);
                                    filesDownloading.add(downloadFileInfo.getPath());
                                }
                            }
                        }
                    });
                    for (MetaFsDownload download: downloads) {
                        final MetaFsLog log = download.getLog();
                        // If the file is still being downloaded, it will already be
                        // loaded back from the MetaFs service, don't queue it again.
                        if (filesDownloading.contains(log.getFilePath())) {
                            continue;
                        }
                        // A log saved as RUNNING is queued as PAUSED with file size -1 and then
                        // resumed, so it restarts; a log saved as PAUSED is queued as is and stays
                        // paused until the user resumes it.
                        boolean wasRunning = log.getOpStatus() == IMetaFsOperation.Status.RUNNING;
                        if (wasRunning) {
                            log.setOperationStatus(IMetaFsOperation.Status.PAUSED);
                            log.setFileSize(-1L);
                        }
                        // The returned operation id is what resume needs; the log's own id is not
                        // used for that.
                        long id = client.download(download, null);
                        if (wasRunning) {
                            // Queue back only operations that were running when saved
                            client.resume(id);
                        }
                    }
                    return 0;
                }

                @Override
                public void onDone(int code) {
                }
            });
        }
    }

    /**
     * The args bundle must hold "destFile", since its value is split into the display name;
     * "logId", "local" and "downloadedSize" are read from the same bundle.
     */
    private static DownloadFileInfo createPendingDownloadFile(MetaFsOperationSnapshot snapshot) {
        final Bundle bundle = snapshot.getDescriptor().getArgs();
        final String filePath = bundle.getString("destFile");
        // For a finished snapshot the date is the current time and the size is the downloaded
        // size; otherwise the date is null and the size 0.
        final boolean finished = snapshot.getStatus().isFinished();
        // Progress is null for operations that report none, which becomes 0.
        final Integer progress = (Integer) snapshot.getProgress();
        return new DownloadFileInfo(
                snapshot.getId(),
                bundle.getLong("logId"),
                new File(filePath).getName(),
                filePath,
                bundle.getBoolean("local"),
                finished? new Date(): null,
                finished? bundle.getLong("downloadedSize"): 0,
                snapshot.getStatus(),
                progress != null? progress : 0
        );
    }

    /**
     * Every field except the first id comes from the stored log, including its saved time and
     * size, so the values reflect the log rather than any live operation.
     */
    private static DownloadFileInfo createFinishedDownloadFile(MetaFsDownload download) {
        return new DownloadFileInfo(
                download.getId(),
                download.getLog().getId(),
                download.getLog().getFileName(),
                download.getLog().getFilePath(),
                download.getLog().isLocal(),
                download.getLog().getLogTime(),
                download.getLog().getFileSize(),
                download.getLog().getOpStatus(),
                download.getLog().getOperationStatus()
        );
    }

    /**
     * Subclasses receive only download updates; snapshots of other operation types are ignored.
     */
    public static abstract class DownloadBroadcastReceiver extends BroadcastReceiver {

        public abstract void onDownloadUpdated(DownloadFileInfo downloadFileInfo);

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent must carry a snapshot under "EXTRA_OPERATION_SNAPSHOT"; the type check
            // reads it without a null check.
            final MetaFsOperationSnapshot snapshot = intent.getParcelableExtra("EXTRA_OPERATION_SNAPSHOT");
            if (snapshot.getDescriptor().getType() == MetaFsOperationDescriptor.Type.DOWNLOAD) {
                onDownloadUpdated(createPendingDownloadFile(snapshot));
            }
        }
    }
}
