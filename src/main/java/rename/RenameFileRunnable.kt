package rename

import android.os.Bundle
import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.metafs.operation.MetaFsOperation
import com.torbelix.android.metafs.util.ThumbnailUtils
import com.torbelix.fs.MetaFileSystem
import com.torbelix.fs.MetaVirtualFile

/**
 * Renames the opened file on the service's main thread, closes it, and mirrors the rename on the
 * vault thumbnails (unless this is the thumbnails file system itself). The operation reports the
 * rename's own result; the thumbnail's is not looked at.
 */
class RenameFileRunnable(
    private val service: MetaFsService,
    private val fileSystem: MetaFileSystem,
    private val bundle: Bundle,
    private val operation: MetaFsOperation,
    private val mvFile: MetaVirtualFile
) : Runnable {

    override fun run() {
        val oldPath = bundle.getString("file")!!
        val newName = bundle.getString("newName")!!
        val errorCode = mvFile.rename(newName)
        mvFile.close(null)
        if (errorCode != 0 || ThumbnailUtils.isThumbsMfs(fileSystem)) {
            service.finishOperation(operation, errorCode)
            return
        }
        MetaFsService.with(service, service.metaFsManager.vaultThumbsHelper)
            .renameFile(oldPath, newName, RenameFolderCallback(service, operation, errorCode))
    }
}
