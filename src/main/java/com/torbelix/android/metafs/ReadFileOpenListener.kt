/*
 * Once a file opens, reads its whole length into a CancellableReadListener that becomes the
 * operation's cancellable, then closes the file.
 */
package com.torbelix.android.metafs

import com.torbelix.android.metafs.callback.MetaFsReadCallback
import com.torbelix.android.metafs.operation.MetaFsOperation
import com.torbelix.fs.MetaVirtualFile

internal fun ReadFileOpenListener(
        service: MetaFsService,
        callback: MetaFsReadCallback,
        operation: MetaFsOperation
): MetaFsServiceBase.CancellableOpenListener = with(service) { object : MetaFsServiceBase.CancellableOpenListener(operation) {

    override fun onDone(mvFile: MetaVirtualFile) {
        val listener = CancellableReadListener(service, callback, operation)
        // The listener is attached before the read starts, so the operation holds it while data is
        // flowing.
        operation.cancellable = listener
        val errorCode = mvFile.read(0, mvFile.length, listener)
        mvFile.close(null)
        // A nonzero return from read finishes the operation here; a zero return leaves finishing
        // to the listener.
        if (errorCode != 0) {
            service.finishOperation(operation, errorCode)
        }
    }
} }
