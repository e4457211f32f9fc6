/*
 * Bridges a download's lifecycle events into MetaFsService and a Bundle. onInit attaches the
 * cancellable and controller to the operation. The log id, total size, downloaded size and
 * destination events store values under fixed bundle keys. Start and finish move the operation
 * through the service and return its resulting status, and counts of added files go to the
 * manager's recent counter.
 */
package com.torbelix.android.metafs

import android.os.Bundle
import com.torbelix.android.metafs.operation.MetaFsOperation
import com.torbelix.android.metafs.operation.MetaFsOperationController
import com.torbelix.android.metafs.util.DownloadTaskClassBody
import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.fs.ACancellable

class DownloadTask(
        private val service: MetaFsService,
        private val operation: MetaFsOperation,
        private val bundle: Bundle
) : DownloadTaskClassBody() {

    override fun onInit(cancellable: ACancellable, controller: MetaFsOperationController) {
        operation.cancellable = cancellable
        operation.controller = controller
    }

    override fun onLoggedInDb(logId: Long) {
        bundle.putLong("logId", logId)
    }

    override fun onSizeEstablished(totalSize: Long) {
        bundle.putLong("totalSize", totalSize)
    }

    override fun onUpdated(percentage: Int, downloadedSize: Long) {
        // percentage arrives as an Int, so the operation's progress moves in whole-percent steps.
        service.updateOperation(operation, percentage.toFloat())
        bundle.putLong("downloadedSize", downloadedSize)
    }

    override fun onDestFileUpdated(destFile: String) {
        bundle.putString("destFile", destFile)
    }

    override fun onStarted(): IMetaFsOperation.Status {
        service.startOperation(operation)
        return operation.status
    }

    override fun addDownloads(addedFiles: Int) {
        service.metaFsManager.recentCount.addDownloads(addedFiles)
    }

    override fun onFinished(errorCode: Int): IMetaFsOperation.Status {
        service.finishOperation(operation, errorCode)
        return operation.status
    }
}
