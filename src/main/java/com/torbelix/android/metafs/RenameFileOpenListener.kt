/*
 * Builds the open listener for a file rename. Once the file system reports the file opened, it
 * hands the rename to RenameFileRunnable, passing the service, file system, bundle, operation and
 * opened file.
 */
package com.torbelix.android.metafs

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.torbelix.android.metafs.operation.MetaFsOperation
import com.torbelix.fs.MetaFileSystem
import com.torbelix.fs.MetaVirtualFile
import rename.RenameFileRunnable

// CancellableOpenListener is an inner class of MetaFsServiceBase, so it is created with the service as receiver
internal fun RenameFileOpenListener(service : MetaFsService, operation : MetaFsOperation, fileSystem : MetaFileSystem, bundle : Bundle)
  : MetaFsServiceBase.CancellableOpenListener = with(service) {
  object : MetaFsServiceBase.CancellableOpenListener(operation) {

    override fun onDone(mvFile : MetaVirtualFile) {
      val handler = Handler(Looper.getMainLooper())
      val runnable = RenameFileRunnable(service, fileSystem, bundle, operation, mvFile)
      // Posting queues the runnable on the main looper, so the rename runs after onDone returns
      // rather than inside it.
      handler.post(runnable)
    }

  }
}
