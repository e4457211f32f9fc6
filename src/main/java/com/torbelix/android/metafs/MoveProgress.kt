/*
 * Reports a move's start, progress and completion to MetaFsService as the lifecycle of the tracked
 * operation, passing the error code through unchanged on done.
 */
package com.torbelix.android.metafs

import com.torbelix.android.metafs.operation.MetaFsOperation
import com.torbelix.fs.ACancellableProgress

class MoveProgress(private val service: MetaFsService, private val operation: MetaFsOperation) :
        ACancellableProgress() {

    override fun onProgress(percentage: Float) {
        service.updateOperation(operation, percentage)
    }

    override fun onStart(path: String, length: Int) {
        service.startOperation(operation)
    }

    override fun onDone(errorCode: Int) {
        service.finishOperation(operation, errorCode)
    }
}
