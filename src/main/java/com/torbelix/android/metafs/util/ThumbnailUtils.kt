/*
 * Builds JPEG thumbnails for image, video and audio files and stores them in the thumbnails MetaFS
 * returned by retrieveMetaFsManager(). Both encryptThumbnail overloads produce a bitmap and pass
 * it to writeEncryptedThumbnail, which compresses it and hands the bytes to MetaFsService with a
 * callback that only logs the outcome. Each overload then recycles its bitmap in a finally block.
 * The object can also tell whether a MetaFS is the thumbnails one and can ask the media scanner to
 * index a plain file.
 */
package com.torbelix.android.metafs.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.torbelix.android.metafs.MetaFsService
import com.torbelix.android.metafs.callback.MetaFsWriteCallback
import com.torbelix.android.metafs.data.AMetaFsHelper
import com.torbelix.android.utils.Logger
import com.torbelix.fs.MetaFileSystem
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

object ThumbnailUtils {

    @JvmStatic
    fun isThumbsMfs(mfs: MetaFileSystem): Boolean {
        // A MetaFS counts as the thumbnails store when its name matches the thumbs helper's
        // dbName.
        return mfs.name == retrieveMetaFsManager().vaultThumbsHelper.dbName
    }

    /**
     * Compresses the given `bitmap` as a JPEG and writes it under the given `fileName`
     * into the thumbnails MetaFS.
     */
    private fun writeEncryptedThumbnail(context: Context, fileName: String, bitmap: Bitmap) {
        val baos = ByteArrayOutputStream()
        // Quality 80 on the 0–100 JPEG scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)
        Logger.METAFS.i { "$fileName: generated thumbnail of ${baos.size()} bytes" }
        MetaFsService.with(
            context,
            retrieveMetaFsManager().vaultThumbsHelper
        )
            .writeFile(
                fileName,
                true,
                object : MetaFsWriteCallback {
                    // The bytes come from the stream rather than the bitmap, so recycling the
                    // bitmap afterwards does not change them.
                    override val data: ByteArray
                        get() = baos.toByteArray()

                    override fun onDone(errorCode: Int) {
                        Logger.METAFS.i { "$fileName: encrypted: ${AMetaFsHelper.getErrorName(errorCode)}" }
                    }
                }
            )
    }

    fun encryptThumbnail(context: Context, mfs: MetaFileSystem, file: String) {
        Logger.METAFS.i { "encrypting thumbnail $file" }
        // Only the last path segment is tested for media type; for example, "a/b/c.jpg" becomes
        // "c.jpg".
        val name = File(file).name
        var thumb: Bitmap? = null

        try {
            thumb = when {
                MediaUtils.isImage(name) -> {
                    MediaUtils.createImageThumbnail(object : MediaUtils.InputStreamFactory {
                        @Throws(IOException::class)
                        override fun getInputStream(): InputStream {
                            // Buffered at the vault's block size
                            return BufferedInputStream(
                                MetaFsReadStream(mfs, file),
                                retrieveMetaFsManager().vaultHelper.blockSize
                            )
                        }
                    }, true)
                }
                MediaUtils.isVideo(name) -> {
                    // use closes the data source even if thumbnail creation throws.
                    MetaFsMediaDataSource(mfs, file).use { MediaUtils.createVideoThumbnail(it, true) }
                }
                MediaUtils.isAudio(name) -> {
                    MetaFsMediaDataSource(mfs, file).use { MediaUtils.createAudioThumbnail(it, true) }
                }
                else -> null
            }

            // An unsupported type or a failed extraction is only logged, not reported to the
            // caller.
            if (thumb == null) {
                Logger.METAFS.i { "$file: failed to get thumbnail" }
                return
            }
            // The thumbnail is stored under the full source path, not under the base name.
            writeEncryptedThumbnail(context, file, thumb)
        } catch (e: IOException) {
            // IOException is logged and swallowed, so callers never see the failure.
            Logger.METAFS.et(e) { "Failed to encrypt thumbnail for: $file" }
        } finally {
            // This also runs on the early return above.
            thumb?.recycle()
        }
    }

    fun encryptThumbnail(context: Context, srcFile: String, destFile: String) {
        Logger.METAFS.i { "$srcFile -> $destFile" }
        // Unlike the other overload, this one does not catch IOException, and the thumbnail is
        // stored under destFile.
        val b = MediaUtils.getOrCreateThumbnail(context, srcFile, true)
        if (b == null) {
            Logger.METAFS.i { "$srcFile: failed to get thumbnail" }
        } else {
            try {
                writeEncryptedThumbnail(context, destFile, b)
            } finally {
                b.recycle()
            }
        }
    }

    fun sendToMediaScanner(context: Context, file: String) {
        Logger.METAFS.i { "broadcasting $file" }
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(File(file))
        context.sendBroadcast(intent)
    }
}
