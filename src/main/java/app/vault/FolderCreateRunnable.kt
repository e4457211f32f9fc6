package app.vault

import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager
import java.util.Date

/** [Runnable] to finish a folder create operation by issuing a result to a callback.  */
class FolderCreateRunnable constructor(
    val mode: Int,
    val callback: FileManager.Callback<FileInfo>,
    val folderPath: String?,
    val name: String
) : Runnable {
    override fun run() {
        when (mode) {
            // Mode 0 requires a non-null folderPath; the new folder gets size 0 and the current
            // time.
            0 -> callback.onSuccess(
                    FileInfo(folderPath!!, FileInfo.Type.STANDARD_FOLDER, name, 0L, Date()))
            else -> callback.onFailure()
        }
    }
}
