/*
 * Completes a folder rename once its result code arrives. The operation either finishes right
 * away, or the same old-to-new rename is repeated in the vault's thumbnail file system. In that
 * case RenameFolderCallback receives the original error code.
 */
package com.torbelix.android.metafs

import com.torbelix.android.metafs.operation.MetaFsOperation
import com.torbelix.android.metafs.util.ThumbnailUtils
import com.torbelix.fs.ACancellable
import com.torbelix.fs.MetaFileSystem
import rename.RenameFolderCallback

internal class RenameFolderCancellable(private val fileSystem : MetaFileSystem,
                                       private val service : MetaFsService,
                                       private val oldPath : String?,
                                       private val newPath : String?, private val operation : MetaFsOperation)
  : ACancellable() {

  override fun onDone(errorCode : Int) {
    // A failed rename, or one inside the thumbnail file system itself, ends the operation with
    // this code and skips the thumbnail pass.
    if (errorCode != 0 || ThumbnailUtils.isThumbsMfs(fileSystem)) {
      service.finishOperation(operation, errorCode)
    } else {
      val thumbsService = MetaFsService.with(service, service.metaFsManager.vaultThumbsHelper)
      val cb = RenameFolderCallback(service, operation, errorCode)
      // Both paths must be non-null here, or the !! assertions throw.
      thumbsService.renameFolder(oldPath!!, newPath!!, cb)
    }
  }
}
