/*
 * Adapts a directory listing to MetaFsService by passing each entry to the caller's list callback.
 * Completion, whether normal or caused by a callback exception, ends the tracked operation through
 * finishOperation with the reported error code.
 */
package com.torbelix.android.metafs

import com.torbelix.android.metafs.callback.MetaFsListCallback
import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.metafs.operation.MetaFsOperation
import com.torbelix.android.utils.Logger
import com.torbelix.fs.IAsyncList
import com.torbelix.fs.data.AVaultItem

class AsyncEntryList(
        private val callback: MetaFsListCallback,
        private val service: MetaFsService,
        private val operation: MetaFsOperation
) : IAsyncList() {

    override fun onNewEntry(aVaultItem: AVaultItem) {
        try {
            callback.onNewEntry(aVaultItem)
        } catch (e: Exception) {
            Logger.METAFS.et(e, ListEntryFailedMessage)
            // A throwing callback is logged and turned into ERR_EXCEPTION, so the operation is
            // finished instead of being left open.
            onDone(AMetaFsHelper.ERR_EXCEPTION)
        }
    }

    override fun onDone(errorCode: Int) {
        service.finishOperation(operation, errorCode)
    }
}
