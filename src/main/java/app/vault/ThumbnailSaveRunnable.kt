package app.vault

import android.graphics.Bitmap
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager
import com.torbelix.android.vault.filemanager.VaultFileManager
import com.torbelix.android.vault.utils.ThumbnailCache

/**
 * Receives a thumbnail [Bitmap], stores it for [file] through [manager], and issues an event to the
 * callback parameter. Without a bitmap, the no-thumbnail placeholder is stored and the callback
 * receives a failure.
 */
class ThumbnailSaveRunnable constructor(
  val thumbnail: Bitmap?,
  val manager: VaultFileManager,
  val file: FileInfo,
  val callback: FileManager.Callback<Bitmap>
) : Runnable {

  override fun run() {
    if (thumbnail != null) {
      // The thumbnail is stored before the callback, so the callback can read it back.
      manager.putThumbnail(file, thumbnail)
      callback.onSuccess(thumbnail)
    } else {
      // The placeholder is stored for this file even though the callback then gets a failure.
      manager.putThumbnail(file, ThumbnailCache.getInstance().getNoThumbnail())
      callback.onFailure()
    }
  }
}
