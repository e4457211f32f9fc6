/*
 * Declares the abstract callbacks that a download task reports to: setup with a cancellation
 * handle and controller, the download count, total size, progress, destination path and database
 * log id. The start and finish hooks return the Status to record.
 */
package com.torbelix.android.metafs.util

import com.torbelix.android.metafs.operation.MetaFsOperationController
import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.fs.ACancellable

abstract class DownloadTaskClassBody {

    abstract fun addDownloads(totalCount: Int)

    abstract fun onInit(cancellable: ACancellable, controller: MetaFsOperationController)

    abstract fun onSizeEstablished(totalSize: Long)

    /**
     * Maps the task's error code to the resulting operation status.
     */
    abstract fun onFinished(errorCode: Int): IMetaFsOperation.Status

    abstract fun onUpdated(percentage: Int, downloadedSize: Long)

    abstract fun onStarted(): IMetaFsOperation.Status

    abstract fun onDestFileUpdated(destFile: String)

    abstract fun onLoggedInDb(logId: Long)

}
