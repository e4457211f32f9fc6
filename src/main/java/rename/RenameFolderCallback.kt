package rename

import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.metafs.callback.MetaFsCallback
import com.torbelix.android.metafs.operation.MetaFsOperation

/**
 * Runs once the rename is mirrored on the vault thumbnails, and finishes the rename operation with
 * the code of the rename itself.
 */
class RenameFolderCallback(
    private val service: MetaFsService,
    private val operation: MetaFsOperation,
    private val errorCode: Int
) : MetaFsCallback {

    override fun onDone(errorCode: Int) {
        service.finishOperation(operation, this.errorCode)
    }
}
