/*
 * Receives a completion code from the file system layer and hands it, along with the file, new
 * name, manager and callback, to RenameInnerCallback on the main thread.
 */
package app.vault

import android.os.Handler
import android.os.Looper
import com.torbelix.android.metafs.callback.MetaFsCallback
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager
import com.torbelix.android.vault.filemanager.RenameInnerCallback
import com.torbelix.android.vault.filemanager.VaultFileManager

/** A [MetaFsCallback] that runs [RenameInnerCallback] on the main thread.  */
class RenameCallbackPoster(
    val file: FileInfo,
    val newName: String,
    val manager: VaultFileManager,
    val callback: FileManager.Callback<FileInfo>,
) : MetaFsCallback {
    override fun onDone(result: Int) {
        // A new Handler is made on each call, and because the work is posted, onDone returns
        // before the callback runs.
        Handler(Looper.getMainLooper())
            .post(RenameInnerCallback(result, file, callback, manager, newName))
    }
}
