/*
 * Cancellable handle for folder creation whose only job is to finish the tracked operation with
 * the reported error code.
 */
package com.torbelix.android.metafs

import com.torbelix.android.metafs.operation.MetaFsOperation
import com.torbelix.fs.ACancellable

class CreateFolderCancellable(private val service: MetaFsService, private val operation: MetaFsOperation) :
        ACancellable() {

    override fun onDone(errorCode: Int) {
        service.finishOperation(operation, errorCode)
    }
}
