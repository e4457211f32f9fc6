/*
 * Wraps the outer progress for one file move or copy and passes start and progress straight
 * through. After a successful step outside the thumbnail file system, it updates the recent-file
 * log and the file's thumbnail before finishing. Log handling and thumbnail handling branch
 * separately on crossFileSystem and copy. Every success path defers the outer onDone to a
 * thumbnail callback, except a cross-system copy, which finishes at once.
 */
package com.torbelix.android.metafs

import callbacks.MoveFileCallback
import callbacks.ProgressDoneCallback
import com.torbelix.android.metafs.util.ThumbnailUtils
import com.torbelix.fs.ACancellableProgress
import com.torbelix.fs.MetaFileSystem
import java.io.File

class MoveFileStepProgress(
        private val progress: ACancellableProgress,
        private val system: MetaFileSystem,
        private val sourcePath: String,
        private val destFolder: String,
        private val crossFileSystem: Boolean,
        private val service: MetaFsService,
        private val copy: Boolean,
        private val mode: Int
) : ACancellableProgress() {

    override fun onProgress(percentage: Float) {
        progress.onProgress(percentage)
    }

    override fun onStart(path: String, length: Int) {
        progress.onStart(path, length)
    }

    override fun onDone(errorCode: Int) {
        if (errorCode == 0 && !ThumbnailUtils.isThumbsMfs(system)) {
            val fileName = File(sourcePath).name
            // Example: sourcePath /a/b.jpg and destFolder /c give fileName b.jpg and newFilePath
            // /c/b.jpg.
            val newFilePath = File(destFolder, fileName).path
            if (crossFileSystem) {
                // A cross-system result is logged as a new recent file with length 0. A
                // same-system move only renames the existing log entry, and a same-system copy
                // leaves the log untouched.
                service.logRecentFileInDb(newFilePath, true, 0, errorCode)
            } else if (!copy) {
                service.metaFsRepository.renameLogFile(false, sourcePath, fileName, newFilePath)
            }
            // A cross-system copy keeps the source and its thumbnail, while a cross-system move
            // deletes both once the export is done. Within one system the thumbnail is moved or
            // copied alongside. Callbacks finish the outer progress.
            if (crossFileSystem) {
                if (copy) {
                    progress.onDone(errorCode)
                } else {
                    system.deleteFile(sourcePath, null)
                    val thumbsService = MetaFsService.with(service, service.metaFsManager.vaultThumbsHelper)
                    thumbsService.deleteFile(sourcePath, ProgressDoneCallback(progress, errorCode))
                }
            } else {
                val thumbsService = MetaFsService.with(service, service.metaFsManager.vaultThumbsHelper)
                thumbsService.moveFile(sourcePath, copy, destFolder, crossFileSystem, mode,
                        MoveFileCallback(progress, errorCode))
            }
        } else {
            progress.onDone(errorCode)
        }
    }
}
