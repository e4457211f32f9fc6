/*
 * Wraps the caller's progress for one encryption attempt at a given index, passing start and
 * progress straight through. On -101 the service runs encryptFile again with index + 1 and the
 * same outer progress, and the outer onDone is not called for the failed attempt. Any other code
 * finishes the outer progress. Success also bumps the encrypt count, logs a recent-file row and,
 * for file names with thumbnails, encrypts the thumbnail.
 */
package com.torbelix.android.metafs

import com.torbelix.android.metafs.util.MediaUtils
import com.torbelix.android.metafs.util.MetaFsFileArgs
import com.torbelix.android.metafs.util.ThumbnailUtils
import com.torbelix.android.utils.Logger
import com.torbelix.fs.ACancellableProgress
import com.torbelix.fs.MetaFileSystem
import kotlin.jvm.internal.Ref

class EncryptProgress(
        private val progress: ACancellableProgress,
        private val service: MetaFsService,
        private val system: MetaFileSystem,
        private val args: MetaFsFileArgs,
        private val index: Int,
        private val destination: Ref.ObjectRef<String>,
        private val fileName: String,
        private val source: String
) : ACancellableProgress() {

    /**
     * Kept from onStart so the recent-file log row gets the file size.
     */
    private var length: Long = 0L

    override fun onProgress(percentage: Float) = progress.onProgress(percentage)

    override fun onStart(path: String, length: Int) {
        progress.onStart(path, length)
        this.length = length.toLong()
    }

    override fun onDone(errorCode: Int) {
        // -101: retry with the next index
        if (errorCode == -101) {
            Logger.METAFS.i(FailedEncryptLogMessage(source, destination))
            service.encryptFile(system, progress, args, index + 1)
        } else {
            progress.onDone(errorCode)
            if (errorCode == 0) {
                service.metaFsManager.recentCount.addEncrypts(1)
                // destination is read through its reference at this point, so it sees the path as
                // it stands when the attempt ends.
                service.logRecentFileInDb(destination.element, false, length, errorCode)
                if (MediaUtils.hasThumbnail(fileName)) {
                    ThumbnailUtils.encryptThumbnail(service, source, destination.element)
                }
            }
        }
    }
}
