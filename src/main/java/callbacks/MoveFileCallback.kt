package callbacks

import com.torbelix.android.metafs.callback.MetaFsCallback
import com.torbelix.fs.ACancellableProgress

/**
 * Runs once the moved file's thumbnail has been moved alongside it in the thumbnails file system, and ends the
 * move's progress with the error code of the move itself.
 */
class MoveFileCallback(
        private val progress: ACancellableProgress,
        private val errorCode: Int
) : MetaFsCallback {

    override fun onDone(errorCode: Int) {
        progress.onDone(this.errorCode)
    }
}
