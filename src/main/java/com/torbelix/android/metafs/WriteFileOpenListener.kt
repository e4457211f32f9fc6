/*
 * Builds the open listener for a file write. Once the target file is opened, it takes the bytes
 * from the callback, writes them at offset zero and closes the file. Write progress updates the
 * operation, and the progress object's onDone finishes it.
 */
package com.torbelix.android.metafs

import com.torbelix.android.metafs.callback.MetaFsWriteCallback
import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.metafs.operation.MetaFsOperation
import com.torbelix.android.utils.Logger
import com.torbelix.fs.ACancellableProgress
import com.torbelix.fs.MetaVirtualFile

// CancellableOpenListener is an inner class of MetaFsServiceBase, so it is created with the service as receiver
internal fun WriteFileOpenListener(service : MetaFsService,
                                   operation : MetaFsOperation,
                                   callback : MetaFsWriteCallback)
  : MetaFsServiceBase.CancellableOpenListener = with(service) {
  object : MetaFsServiceBase.CancellableOpenListener(operation) {
    override fun onDone(mvFile : MetaVirtualFile) {
      val writeCancellableProgress = object : ACancellableProgress() {
        override fun onDone(errorCode : Int) {
          service.finishOperation(operation, errorCode)
        }

        override fun onStart(path : String, length : Int) {
          // no-op
        }

        override fun onProgress(percent : Float) {
          service.updateOperation(operation, percent)
        }
      }
      // Storing the progress object on the operation ties the operation's cancellable to the
      // running write.
      operation.cancellable = writeCancellableProgress
      val data = try {
        callback.data
      } catch (e : Exception) {
        Logger.METAFS.et(e) { "failed to execute callback" }
        // If fetching the data throws, the file is still closed and the operation ends with
        // ERR_EXCEPTION.
        mvFile.close(null)
        service.finishOperation(operation, AMetaFsHelper.ERR_EXCEPTION)
        return
      }
      // The same progress object receives the write's progress and completion.
      val errCode = mvFile.write(0, data, writeCancellableProgress)
      mvFile.close(null)
      // A nonzero write result finishes the operation here; a zero result leaves finishing to
      // writeCancellableProgress.onDone.
      if (errCode != 0) {
        service.finishOperation(operation, errCode)
      }
    }
  }
}
