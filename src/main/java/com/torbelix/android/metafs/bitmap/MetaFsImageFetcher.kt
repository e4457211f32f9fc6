/*
 * Serves Glide bitmaps read from a MetaFS. loadData blocks until the MetaFS manager reports ready,
 * then opens the file system for the key. It then decodes the model's path through a buffered read
 * stream. A decoded bitmap goes to onDataReady, while a null result or a thrown error goes to
 * onLoadFailed.
 */
package com.torbelix.android.metafs.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.GlideException
import com.torbelix.android.metafs.data.MetaFsHelper
import com.torbelix.android.metafs.util.MetaFsReadStream
import com.torbelix.android.metafs.util.retrieveMetaFsManager
import com.torbelix.fs.MetaFileSystem
import java.io.BufferedInputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch

/**
 * Data fetcher used by Glide to load the requested image form the MetaFS.
 *
 * Just wraps a [MetaFsHelper] [InputStream].
 */
class MetaFsImageFetcher<out T : TentaImageModel?>(private val metaFsHelper : MetaFsHelper,
                                                   private val metaFsKey : String,
                                                   private val model : T?)
  : DataFetcher<Bitmap> {

  companion object {
    /**
     * Buffer size in bytes (16 KiB) for the stream wrapped around the MetaFS reader.
     */
    private const val BYTE_BUFFER_SIZE = 16384
  }

  /** Loads a bitmap from the request model */
  private fun loadBitmap(system : MetaFileSystem) : Bitmap? {
    // Without a model there is nothing to read, so null is returned and loadData reports failure.
    val model = model ?: return null
    var bitmap : Bitmap? = null
    val options = BitmapFactory.Options()
    // inSampleSize 2 halves each dimension, so a 1000x800 image decodes as 500x400.
    if (model.type.toInt() == 0) {
      // type 0 images are decoded at half size
      options.inSampleSize = 2
    }
    var bis : BufferedInputStream? = null
    try {
      // An IOException while opening or decoding leaves bitmap null, and finally still closes the
      // stream.
      bis = BufferedInputStream(MetaFsReadStream(system, model.path), BYTE_BUFFER_SIZE)
      bitmap = BitmapFactory.decodeStream(bis, null, options)
    } catch (e : IOException) {
    } finally {
      try {
        bis?.close()
      } catch (e : IOException) {
      }
    }
    return bitmap
  }

  override fun cleanup() {}

  override fun cancel() {}

  override fun getDataClass() : Class<Bitmap> = Bitmap::class.java

  override fun getDataSource() : DataSource = DataSource.LOCAL

  override fun loadData(priority : Priority, callback : DataFetcher.DataCallback<in Bitmap>) {
    try {
      // The ready callback counts this latch down, and await blocks the fetch thread with no
      // timeout until that happens.
      val metaFsKeyLatch = CountDownLatch(1)
      retrieveMetaFsManager().onMetaFsReady { metaFsKeyLatch.countDown() }
      metaFsKeyLatch.await()
      val bitmap = loadBitmap(metaFsHelper.open(metaFsKey))
      if (bitmap != null) {
        callback.onDataReady(bitmap)
      } else {
        callback.onLoadFailed(GlideException("result bitmap was null for $model"))
      }
    } catch (e : Throwable) {
      // Any throwable, including an interrupted await, is wrapped and reported as a failed load.
      callback.onLoadFailed(GlideException(e.message, e))
    }
  }
}
