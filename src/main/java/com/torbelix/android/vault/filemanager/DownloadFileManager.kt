/*
 * Bridges download operations held by the MetaFs service and download records kept in the MetaFs
 * repository, turning both into DownloadFileInfo items. Live operations come from service
 * snapshots through createPendingDownloadFile, while finished ones come from repository rows.
 * getFiles merges the two and hands the list back on the main thread. initPendingDownloads reads
 * the stored in-progress records once and submits again those whose file path the service does not
 * already hold. cancel, pause, resume and retry act on one item, and every service call is bound
 * to the manager's vaultHelper: the batch passes null to MetaFsService.with and sets the helper
 * inside doBatch instead.
 */
package com.torbelix.android.vault.filemanager

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.callbacks.MixedCallbackRunnable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.metafs.IMetaFsService
import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.metafs.callback.MetaFsBatchCallback
import com.torbelix.android.metafs.callback.MetaFsResultCallback
import com.torbelix.android.metafs.data.MetaFsManager
import com.torbelix.android.metafs.data.MetaFsRepository
import com.torbelix.android.metafs.operation.MetaFsOperationDescriptor
import com.torbelix.android.metafs.operation.MetaFsOperationSnapshot
import com.torbelix.android.metafs.util.retrieveMetaFsManager
import com.torbelix.android.metafs.util.retrieveMetaFsRepository
import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.android.utils.Logger
import com.torbelix.android.vault.fileinfo.DownloadFileInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import java.io.File
import java.util.Date

class DownloadFileManager(val context: Context) {
    companion object {
        /**
         * Builds an item from the snapshot's descriptor args. It returns null, after logging to
         * Crashlytics, when the args or their destFile entry are missing, and it throws if the
         * snapshot status is null. A finished snapshot gets the current time and the
         * downloadedSize arg; an unfinished one gets a null time and size 0. A progress that is
         * not an Int becomes 0. The name is the last path segment, so destFile "/a/b/c.mp4" gives
         * the name "c.mp4".
         */
        fun createPendingDownloadFile(operationSnapshot: MetaFsOperationSnapshot): DownloadFileInfo? {
            val args = operationSnapshot.descriptor?.args
            val destFile = args?.getString("destFile")

            if (args == null || destFile == null) {
                FirebaseCrashlytics.getInstance().log("snapshots are null when creating pending download file, args: $args")
                return null
            }

            val finished = operationSnapshot.status!!.isFinished

            return DownloadFileInfo(
                operationSnapshot.id,
                args.getLong("logId"),
                File(destFile).name,
                destFile,
                args.getBoolean("local"),
                if (finished) Date() else null,
                if (finished) args.getLong("downloadedSize") else 0,
                operationSnapshot.status!!,
                (operationSnapshot.progress as? Int) ?: 0
            )
        }
    }

    /**
     * Both are looked up through the application context rather than the context passed in.
     */
    private val repository: MetaFsRepository = retrieveMetaFsRepository(context.applicationContext)
    private val manager: MetaFsManager = retrieveMetaFsManager(context.applicationContext)

    /**
     * Passes the item's id to the service as the operation id; pause and resume below work the
     * same way.
     */
    fun cancel(downloadFile: DownloadFileInfo) {
        Logger.METAFS.i { "cancelling $downloadFile" }

        MetaFsService
            .with(context, manager.vaultHelper)
            .cancel(downloadFile.id)
    }

    fun clearHistory(limit: Int) {
        repository.removeDownloadHistory(limit)
    }

    /**
     * Answers asynchronously. The list holds live download snapshots first, then finished rows
     * from the repository. Snapshots of other operation types, and those lacking args or destFile,
     * are dropped.
     */
    fun getFiles(callback: FileManager.Callback<List<DownloadFileInfo>>) {
        MetaFsService
            .with(context, manager.vaultHelper)
            .snapshot(object : MetaFsResultCallback<ArrayList<MetaFsOperationSnapshot>?>() {
                override fun onDone(
                    errorCode: Int,
                    snapshots: ArrayList<MetaFsOperationSnapshot>?
                ) {
                    // With no snapshots the list holds only the finished downloads.
                    if (snapshots == null) {
                        FirebaseCrashlytics.getInstance()
                            .log("snapshots are null when getting files, error code: $errorCode")
                    }

                    val list = arrayListOf<DownloadFileInfo>()
                    // Counts only the snapshot items, for the log line below.
                    var pendingDownloadFiles = 0

                    for (snapshot in snapshots.orEmpty().filterNotNull()) {
                        if (snapshot.descriptor?.type != MetaFsOperationDescriptor.Type.DOWNLOAD) {
                            continue
                        }
                        val pendingDownlaodFile = DownloadFileManager.createPendingDownloadFile(snapshot)
                        if (pendingDownlaodFile != null) {
                            list.add(pendingDownlaodFile)
                            pendingDownloadFiles += 1
                        }
                    }

                    // Reads stored downloads whose status is FAILED, CANCELLED or SUCCEEDED. This
                    // runs inside onDone, on whatever thread the service delivers it.
                    val downloads = repository.getDownloads(
                        2, intArrayOf(
                        IMetaFsOperation.Status.FAILED.value,
                        IMetaFsOperation.Status.CANCELLED.value,
                        IMetaFsOperation.Status.SUCCEEDED.value)
                    )

                    // A null row throws here through the !! on download.
                    for (download in downloads) {
                        list.add(
                            DownloadFileInfo(
                                download!!.id,
                                download.log.id,
                                download.log.fileName,
                                download.log.filePath,
                                download.log.isLocal,
                                download.log.logTime,
                                download.log.fileSize,
                                download.log.opStatus,
                                download.log.operationStatus
                            )
                        )
                    }

                    Logger.METAFS.i { "returning $pendingDownloadFiles pending and ${downloads.size} finished downloads" }

                    // Posting to the main looper makes the callback run on the UI thread whichever
                    // thread delivered onDone.
                    Handler(Looper.getMainLooper()).post(MixedCallbackRunnable(
                        4,
                        callback,
                        list
                    ))
                }
            })
    }

    /**
     * Takes only the first emission of stored downloads whose status is among progressValues(),
     * collecting it on an IO coroutine. When that emission has no non-null rows, the service is
     * not contacted.
     */
    fun initPendingDownloads() {
        repository.loadDownloads(
            2,
            IMetaFsOperation.Status.progressValues()
        )
        .take(1)
        .onEach { rawDownloads ->
            val downloads = rawDownloads.filterNotNull()

            if (downloads.isNotEmpty()) {
                MetaFsService.with(context, null)
                    .batch(object : MetaFsBatchCallback {
                        override fun doBatch(metaFsService: IMetaFsService): Int {
                            // Holds the paths of downloads the service already holds, compared
                            // with log.filePath below so those rows are not queued a second time.
                            val runningDownloads = HashSet<String?>()
                            metaFsService.with(manager.vaultHelper)
                            metaFsService.snapshot(object : MetaFsResultCallback<ArrayList<MetaFsOperationSnapshot>?>() {
                                override fun onDone(
                                    errorCode: Int,
                                    snapshots: ArrayList<MetaFsOperationSnapshot>?
                                ) {
                                    if (snapshots == null) {
                                        FirebaseCrashlytics.getInstance()
                                            .log("snapshots are null when downloading, error code: $errorCode")
                                        return
                                    }

                                    for (snapshot in snapshots.filterNotNull()) {
                                        // AWAITING, RUNNING and PAUSED download operations count
                                        // as already held by the service; every other stored entry
                                        // is passed to download() below.
                                        if (snapshot.descriptor?.type != MetaFsOperationDescriptor.Type.DOWNLOAD ||
                                            (snapshot.status != IMetaFsOperation.Status.RUNNING &&
                                                snapshot.status != IMetaFsOperation.Status.PAUSED &&
                                                snapshot.status != IMetaFsOperation.Status.AWAITING)) {
                                            continue
                                        }

                                        val pendingDownloadFile = DownloadFileManager.createPendingDownloadFile(snapshot)
                                        if (pendingDownloadFile != null) {
                                            runningDownloads.add(pendingDownloadFile.path)
                                        }
                                    }
                                }
                            })

                            // Only paths the snapshot callback has added before this loop runs are
                            // skipped. Every other row is handed to download().
                            for (download in downloads) {
                                val log = download.log
                                if (runningDownloads.contains(log.filePath)) {
                                    continue
                                }

                                // a download still marked as running was interrupted; re-queue it paused and resume it
                                val patch = log.opStatus == IMetaFsOperation.Status.RUNNING
                                if (patch) {
                                    log.setOperationStatus(IMetaFsOperation.Status.PAUSED)
                                    log.fileSize = -1L
                                }

                                // The whole stored row is passed, and the returned id is what
                                // resume uses. A row that was not RUNNING is queued with its
                                // stored status and is not resumed here.
                                val operationId = metaFsService.download(download, null)

                                if (patch) {
                                    metaFsService.resume(operationId)
                                }
                            }

                            // The batch result is always 0, and onDone ignores its error code.
                            return 0
                        }

                        override fun onDone(errorCode: Int) {
                        }
                    })
            }
        }
        .launchIn(CoroutineScope(Dispatchers.IO))
    }

    fun pause(downloadFile: DownloadFileInfo) {
        Logger.METAFS.i { "pausing $downloadFile" }

        MetaFsService
            .with(context, manager.vaultHelper)
            .pause(downloadFile.id)
    }

    fun resume(downloadFile: DownloadFileInfo) {
        Logger.METAFS.i { "resuming $downloadFile" }

        MetaFsService
            .with(context, manager.vaultHelper)
            .resume(downloadFile.id)
    }

    /**
     * Starts a new download to the item's path from the stored row's url, zone, cookie and origin,
     * and only afterwards removes the old logs for that path. The last flag is true only when the
     * item's status is FAILED. When logId has no stored row, nothing is started and a warning is
     * logged.
     */
    fun retry(downloadFile: DownloadFileInfo) {
        Logger.METAFS.i { "retrying $downloadFile" }

        val download = repository.getDownload(downloadFile.logId)
        if (download != null) {
            MetaFsService
                .with(context, manager.vaultHelper)
                .download(
                    download.url,
                    downloadFile.path,
                    downloadFile.isLocal,
                    download.zoneId,
                    download.cookie,
                    download.origin,
                    null,
                    downloadFile.status == IMetaFsOperation.Status.FAILED
                )

            // Throws if isLocal or path is null, and by then the new download has already been
            // requested.
            repository.removeLogs(downloadFile.isLocal!!, downloadFile.path!!)
        } else {
            Logger.METAFS.w { "failed to retry $downloadFile" }
        }
    }
}
