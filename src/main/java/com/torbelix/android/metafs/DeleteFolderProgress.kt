/*
 * Tracks a folder deletion as a MetaFsService operation and forwards its start and progress. On
 * success outside the thumbnail file system, it chains deletion of the matching thumbnail folder
 * through a service bound to the vault thumbs helper, passing the operation to
 * DeleteFolderCallback. Otherwise it finishes the operation directly.
 */
package com.torbelix.android.metafs

import callbacks.DeleteFolderCallback
import com.torbelix.android.metafs.operation.MetaFsOperation
import com.torbelix.android.metafs.util.ThumbnailUtils
import com.torbelix.fs.ACancellableProgress
import com.torbelix.fs.MetaFileSystem

class DeleteFolderProgress(
        private val service: MetaFsService,
        private val operation: MetaFsOperation,
        private val system: MetaFileSystem,
        private val folderPath: String?
) : ACancellableProgress() {

    override fun onProgress(percentage: Float) {
        service.updateOperation(operation, percentage)
    }

    override fun onStart(path: String, length: Int) {
        service.startOperation(operation)
    }

    override fun onDone(errorCode: Int) {
        if (errorCode == 0 && !ThumbnailUtils.isThumbsMfs(system)) {
            val thumbsService = MetaFsService.with(service, service.metaFsManager.vaultThumbsHelper)
            // folderPath must be non-null on this success path, or the !! throws.
            thumbsService.deleteFolder(folderPath!!, DeleteFolderCallback(service, operation, errorCode))
        } else {
            service.finishOperation(operation, errorCode)
        }
    }
}
