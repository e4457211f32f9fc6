/*
 * Produces thumbnail bitmaps for image, video and audio files, and sorts files into those kinds by
 * the MIME type guessed from their names. getOrCreateThumbnail first asks the media store for a
 * thumbnail indexed under the exact path. Only when that yields nothing does it decode one from
 * the file itself: images by a two-pass bounds-then-sampled decode, videos through ThumbnailUtils,
 * and audio from embedded artwork read by WrappedMediaMetadataRetriever. Image and audio results
 * are cropped to a 96 or 320 pixel square by scaleThumbnail, and the decoding helpers turn caught
 * exceptions into null.
 */
package com.torbelix.android.metafs.util

import com.torbelix.android.utils.Logger
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaDataSource
import android.media.ThumbnailUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection
import java.util.Locale
import kotlin.math.min

object MediaUtils {
    /**
     * Must return a new stream on every call, because createImageThumbnail reads the image twice
     * and closes each stream after use.
     */
    interface InputStreamFactory {
        @Throws(IOException::class)
        fun getInputStream(): InputStream
    }

    private fun scaleThumbnail(thumbnail : Bitmap?, smallest: Boolean): Bitmap? {
        return if (thumbnail == null) {
            null
        } else {
            val size = if (smallest) 96 else 320
            // Centre-crops to a size-by-size square. OPTIONS_RECYCLE_INPUT lets it recycle the
            // source bitmap, so callers must not use the bitmap they passed in afterwards.
            ThumbnailUtils.extractThumbnail(thumbnail, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        }
    }

    fun getOrCreateThumbnail(context: Context, filePath: String, smallest: Boolean): Bitmap? {
        val unstable = File(filePath).name

        val image = isImage(unstable)
        var thumb = context.contentResolver.run {
            try {
                // Matches the _data column against the exact path. A file the media store has not
                // indexed yields no row, so thumb stays null and the local decoding below runs.
                val cursor = this.query(
                    if (image) android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    else android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    arrayOf("_id"), "_data = ? ", arrayOf(filePath), null)
                cursor.use {
                    return@run when {
                        it == null || !it.moveToFirst() -> {
                            null
                        }
                        else -> {
                            // The projection holds only _id, so this column is always present when
                            // a row exists.
                            val id = it.getInt(it.getColumnIndex(android.provider.BaseColumns._ID))
                            // The Images thumbnail kind constants are also passed to the Video
                            // thumbnail lookup.
                            val kind = if (smallest) android.provider.MediaStore.Images.Thumbnails.MICRO_KIND
                                       else android.provider.MediaStore.Images.Thumbnails.MINI_KIND
                            val thumb = if (image) android.provider.MediaStore.Images.Thumbnails
                                            .getThumbnail(context.contentResolver, id.toLong(), kind, null)
                                        else android.provider.MediaStore.Video.Thumbnails
                                            .getThumbnail(context.contentResolver, id.toLong(), kind, null)
                            Logger.METAFS.v { "for $filePath got id: $id bitmap: $thumb" }
                            thumb
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure of the query or fetch is treated the same as having no stored
                // thumbnail.
                null
            }
        }

        if (thumb != null) return thumb

        val name = File(filePath).name

        if (isImage(name)) {
            thumb = createImageThumbnail(object : InputStreamFactory {
                @Throws(IOException::class)
                override fun getInputStream(): InputStream {
                    return BufferedInputStream(FileInputStream(filePath))
                }
            }, smallest)
        } else if (isVideo(name)) {
            // Video results are returned as produced, without the square crop applied to images
            // and audio.
            thumb = ThumbnailUtils.createVideoThumbnail(filePath, if (smallest)
                android.provider.MediaStore.Images.Thumbnails.MICRO_KIND
            else
                android.provider.MediaStore.Images.Thumbnails.MINI_KIND)

            Logger.METAFS.v { "generated thumbnail for video $filePath: $thumb" }
            return thumb
        } else if (isAudio(name)) {
            thumb = createAudioThumbnail(filePath, smallest)
        }

        return thumb
    }

    @JvmStatic
    fun hasThumbnail(fileName: String): Boolean {
        // Based on the name alone, so a true result does not mean a thumbnail can actually be
        // decoded.
        return isImage(fileName) || isVideo(fileName) || isAudio(fileName)
    }

    fun createImageThumbnail(inputStreamFactory: InputStreamFactory, smallest: Boolean): Bitmap? {
        var inputStream: InputStream? = null

        try {
            // Decode dimensions.
            val options = BitmapFactory.Options()
            // This pass only fills outWidth and outHeight without allocating pixels. The stream is
            // set to null after closing so the finally block does not close it again.
            options.inJustDecodeBounds = true
            inputStream = inputStreamFactory.getInputStream()
            BitmapFactory.decodeStream(inputStream, null, options)
            inputStream.close()
            inputStream = null

            // Decode bitmap with inSampleSize set.
            val size = if (smallest) 96 else 320

            var sample = 1
            // Takes the smaller ratio so that both sides stay at least size after sampling. A
            // factor below 2, including one from a failed bounds decode, leaves sample at 1.
            val factor = min(options.outWidth.toFloat() / size, options.outHeight.toFloat() / size)

            // Doubles the sample while the doubled value stays within the factor, so it does not
            // overshoot. For 4000x3000 at size 320 the factor is 9.375 and the sample becomes 8,
            // decoding about 500x375 before scaling.
            while (sample * 2 <= factor) sample *= 2

            options.inSampleSize = sample
            options.inJustDecodeBounds = false
            inputStream = inputStreamFactory.getInputStream()
            val thumbnail = BitmapFactory.decodeStream(inputStream, null, options)
            inputStream.close()
            inputStream = null

            // A null decode result passes through scaleThumbnail as null.
            return scaleThumbnail(thumbnail, smallest)
        } catch (e: Exception) {
            return null
        } finally {
            try {
                // Only closes a stream that was left open because an exception was thrown between
                // opening and closing it.
                inputStream?.close()
            } catch (e: IOException) {
            }
        }
    }

    fun createAudioThumbnail(filePath: String, smallest: Boolean): Bitmap? {
        return try {
            WrappedMediaMetadataRetriever().use {
                it.setDataSource(filePath)
                // With no embedded picture, null reaches scaleThumbnail and the result is null.
                scaleThumbnail(it.embeddedPicture
                    ?.run { BitmapFactory.decodeByteArray(this, 0, size) }, smallest)
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Same as the path overload, but reads from a caller-supplied MediaDataSource.
     */
    fun createAudioThumbnail(mediaDataSource: MediaDataSource, smallest: Boolean): Bitmap? {
        return try {
            WrappedMediaMetadataRetriever().use {
                it.setDataSource(mediaDataSource)
                scaleThumbnail(it.embeddedPicture
                    ?.run { BitmapFactory.decodeByteArray(this, 0, size) }, smallest)
            }
        } catch (e: Throwable) {
            null
        }
    }

    fun createVideoThumbnail(mediaDataSource: MediaDataSource, smallest: Boolean): Bitmap? {
        return try {
            WrappedMediaMetadataRetriever().use {
                it.setDataSource(mediaDataSource)
                val result = it.getFrameAtTime(-1L)
                // Returning from inside use still closes the retriever before the function exits.
                return scaleThumbnail(result, smallest)
            }
        } catch (e: Throwable) {
            null
        }
    }

    fun guessContentType(fileName: String): String? {
        // Only the name is examined and file contents are never read. For example, "a#b.mp3" is
        // looked up as "a_b.mp3".
        return URLConnection.guessContentTypeFromName(fileName.replace('#', '_'))
    }

    fun isAudio(fileName: String): Boolean {
        return guessContentType(fileName)?.run {
            // Uses contains rather than startsWith, so any returned type string that includes
            // "audio/" counts.
            lowercase(Locale.getDefault()).contains("audio/")
        }
            ?: false
    }

    fun isImage(fileName: String): Boolean {
        return guessContentType(fileName)?.run {
            lowercase(Locale.getDefault()).contains("image/")
        }
            ?: false
    }

    fun isVideo(fileName: String): Boolean {
        // The ".flv" extension is accepted before the lookup runs, so such files count as video
        // whatever the lookup returns.
        if(fileName.lowercase(Locale.getDefault()).endsWith(".flv")) {
            return true;
        }
        return guessContentType(fileName)?.run {
            lowercase(Locale.getDefault()).contains("video/")
        }
            ?: false
    }
}
