package callbacks

import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.metafs.callback.MetaFsCallback
import com.torbelix.android.metafs.operation.MetaFsOperation

/**
 * Runs once the folder's thumbnails are deleted from the thumbnails file system, and finishes the delete operation
 * with the error code of the folder delete itself: a thumbnail that could not be removed does not fail it.
 */
class DeleteFolderCallback(
        private val service: MetaFsService,
        private val operation: MetaFsOperation,
        private val errorCode: Int
) : MetaFsCallback {

    override fun onDone(errorCode: Int) {
        service.finishOperation(operation, this.errorCode)
    }
}
