package com.torbelix.android.metafs.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.WorkerThread
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.Logger
import java.io.File

/**
 * Loads a [Bitmap] from a local file using glide
 */
class BitmapLoader private constructor(private val uri : String, private val listener : BitmapLoadedListener?) {

  companion object {

    /** Loads a Bitmap from a local resource using glide */
    @WorkerThread
    fun getLocal(context : Context, path: String, dataType: Byte) : Bitmap? {
      // Blocks until Glide finishes. It must not run on the main thread, and it returns null on
      // any failure.
      return BitmapLoader(Uri.fromFile(File(path)).toString(), null).getLocal(context, dataType)
    }

    /**
     * Will try to load a local resource into the specified [imageView]
     */
    fun loadLocal(context : Context, path : String, dataType: Byte, imageView : ImageView) =
      loadLocal(context, path, dataType, object : BitmapLoadedListener {
          override fun onBitmapLoaded(url : String, bitmap : Bitmap) {
            // Listener callbacks are worker-thread calls, so the view is updated on the main
            // thread.
            AppExecutor.launchOnMainThread { imageView.setImageBitmap(bitmap) }
          }
        })

    /**
     * Loads a glide image request from a local resource
     */
    fun loadLocal(context : Context, path : String, dataType: Byte, listener : BitmapLoadedListener?) {
      BitmapLoader(Uri.fromFile(File(path)).toString(), listener).loadLocal(context, dataType)
    }
  }

  /** Loads the bitmap and waits for the result */
  private fun getLocal(context : Context, dataType : Byte) : Bitmap? {
    var result : Bitmap? = null
    try {
      val strippedPath = Uri.decode(uri.replace("^file://".toRegex(), ""))
      // Disk caching is off, so decoded images never reach Glide's disk cache. Any exception from
      // the blocking get() is swallowed and null is returned.
      result = Glide.with(context).asBitmap()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .load(TentaImageModel.forType(dataType, strippedPath))
        .listener(BitmapRequestListener(listener, strippedPath))
        .submit()
        .get()
    } catch (e : Exception) {
    }
    return result
  }

  /** Starts loading the bitmap without waiting for the result */
  private fun loadLocal(context : Context, dataType : Byte) {
    try {
      val strippedPath = Uri.decode(uri.replace("^file://".toRegex(), ""))
      // This call is not waited on. The listener is the only place the result arrives, and without
      // a listener the bitmap is dropped.
      Glide.with(context).asBitmap()
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .load(TentaImageModel.forType(dataType, strippedPath))
          .listener(BitmapRequestListener(listener, strippedPath))
          .submit()
    } catch (e : Exception) {
    }
  }

  /**
   * Listener notified about the result of a bitmap load
   */
  interface BitmapLoadedListener {
    /**
     * Called when a bitmap has been loaded
     */
    @WorkerThread
    fun onBitmapLoaded(url : String, bitmap : Bitmap) { /* no-op */ }

    /**
     * Called when a request has failed to retrieve the bitmap data
     */
    @WorkerThread
    fun onBitmapFailed(url: String?) { Logger.GLIDE.e { "failed loading image from $url" } }
  }

  class BitmapRequestListener(private val listener : BitmapLoadedListener?,
                              private val path : String) : RequestListener<Bitmap> {

    override fun onLoadFailed(e : GlideException?, model : Any?, target : Target<Bitmap>,
                            isFirstResource : Boolean) : Boolean {
      Logger.GLIDE.et(e) { "failed loading image from $path" }
      listener?.onBitmapFailed(path)
      // Returning true marks the failure as handled by this listener, so Glide skips the target's
      // failure callback.
      return true
    }

    override fun onResourceReady(resource : Bitmap, model : Any, target : Target<Bitmap>,
                                 dataSource : DataSource, isFirstResource : Boolean) : Boolean {
      Logger.GLIDE.i { "loaded image from $path [$model]" }
      listener?.onBitmapLoaded(path, resource)
      // Returning true tells Glide the result was handled here, so the target's onResourceReady is
      // skipped.
      return true
    }
  }

}
