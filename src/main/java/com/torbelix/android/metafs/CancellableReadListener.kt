/*
 * Relays a file read to a MetaFsReadCallback and keeps the tracked operation's state in
 * MetaFsService. Progress updates the operation's percentage, start and data go to the callback,
 * and done finishes the operation. An exception from either callback is logged and turned into
 * ERR_EXCEPTION through onDone.
 */
package com.torbelix.android.metafs

import com.torbelix.android.metafs.callback.MetaFsReadCallback
import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.metafs.operation.MetaFsOperation
import com.torbelix.android.utils.Logger
import com.torbelix.fs.ACancellableReadListener

class CancellableReadListener(
        private val service: MetaFsService,
        private val callback: MetaFsReadCallback,
        private val operation: MetaFsOperation
) : ACancellableReadListener() {

    override fun onProgress(percent: Float) = service.updateOperation(operation, percent)

    override fun onStart(path: String, length: Int) {
        try {
            // Only the length is forwarded; the path is dropped.
            callback.onStart(length)
        } catch (e: Exception) {
            Logger.METAFS.et(e, ReadStartFailedMessage)
            onDone(AMetaFsHelper.ERR_EXCEPTION)
        }
    }

    override fun onData(bytes: ByteArray) {
        try {
            callback.onData(bytes)
        } catch (e: Exception) {
            Logger.METAFS.et(e, ReadDataFailedMessage)
            onDone(AMetaFsHelper.ERR_EXCEPTION)
        }
    }

    override fun onDone(errorCode: Int) {
        service.finishOperation(operation, errorCode)
    }
}
