package com.torbelix.android.vault.filemanager

import com.torbelix.android.metafs.IMetaFsService
import com.torbelix.android.utils.Logger
import com.torbelix.android.vault.fileinfo.FileInfo

/**
 * A [Runnable] for cancelling a pending thumbnail loading operation on the Meta FS.
 */
class CancelOperationRunnable
internal constructor(private val service: IMetaFsService, private val operationId: Long, private val file: FileInfo)
    : Runnable
{
    override fun run()
    {
        Logger.METAFS.i { "cancelling thumbnail loading of $file" }
        // The file is used only in the log message above; cancellation relies solely on
        // `operationId`.
        service.cancel(operationId)
    }
}
