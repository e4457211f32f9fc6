package app.book.tasks

import android.hardware.camera2.CameraCaptureSession
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat
import androidx.camera.core.ImageProxy
import androidx.camera.core.Logger
import androidx.camera.core.SettableImageProxy
import androidx.core.util.Consumer
import androidx.core.util.Preconditions
import app.camera.CapturedImageBundle
import app.camera.ProcessingPipeline
import com.google.firebase.perf.session.gauges.CpuGaugeCollector
import com.google.firebase.perf.util.Timer
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment
import com.torbelix.android.fragments.vault.viewers.utils.SpineItem
import java.util.Collections

/**
 * Deferred task dispatch; code picks the branch and fixes what target and extra must be.
 */
class PipelineRunnable (
        private val code: Int,
        private val target: Any,
        private val extra: Any?) : Runnable {

        override fun run() {
                when (code) {
                        0 -> {
                                val captureCallback = target as CameraCaptureSessionCompat.c_2
                                val session = extra as CameraCaptureSession
                                captureCallback.a.onClosed(session)
                        }

                        1 -> {
                                val pipeline = target as ProcessingPipeline
                                val imageProxy = extra as ImageProxy
                                var close: Boolean
                                // Only the flag read is locked; the processor call below runs
                                // without holding the lock.
                                synchronized(pipeline.lock) { close = pipeline.closed }
                                if (!close) {
                                        val imageProxySize = Size(imageProxy.width, imageProxy.height)
                                        // Throws if no image info is pending for this image.
                                        Preconditions.checkNotNull(pipeline.pendingImageInfo)
                                        // Only the first key of the tag bundle is used; an empty
                                        // bundle throws NoSuchElementException.
                                        val tagBundleKey = pipeline.pendingImageInfo.tagBundle.listKeys().iterator().next()
                                        val tag = pipeline.pendingImageInfo.tagBundle.getTag(tagBundleKey) as Int
                                        val settableImageProxy = SettableImageProxy(imageProxy, imageProxySize, pipeline.pendingImageInfo)
                                        // Cleared once consumed, so a second image without new
                                        // info fails the check above.
                                        pipeline.pendingImageInfo = null
                                        val imageProxyBundle = CapturedImageBundle(Collections.singletonList(tag), tagBundleKey)
                                        imageProxyBundle.addImageProxy(settableImageProxy)
                                        // Processing failures are logged, not rethrown, so the
                                        // flag below is still reset.
                                        try {
                                                pipeline.captureProcessor.process(imageProxyBundle)
                                        } catch (t: Exception) {
                                                Logger.e(
                                                        "CaptureProcessorPipeline",
                                                        "Post processing image failed! " + t.message
                                                )
                                        }
                                }
                                // Reached whether the pipeline was closed or processing failed,
                                // clearing the busy flag before the finish callback.
                                synchronized(pipeline.lock) { pipeline.processing = false }
                                pipeline.onProcessingFinished()
                        }

                        2 -> {
                                val consumer = target as Consumer<Any>
                                // A null Surface is allowed through the nullable cast.
                                consumer.accept(
                                        androidx.camera.core.e(3, extra as Surface?)
                                )
                        }

                        3 -> {
                                val collector = target as CpuGaugeCollector
                                CpuGaugeCollector.a(collector, extra as Timer?)
                        }

                        else -> {
                                val bookFragment = target as BookViewerFragment
                                val bookmark = extra as SpineItem
                                // Removing an existing copy first moves the bookmark to the end
                                // instead of duplicating it.
                                val index = bookFragment.bookmarks.indexOf(bookmark)
                                if (index >= 0) {
                                        bookFragment.bookmarks.removeAt(index)
                                }
                                bookFragment.bookmarks.add(bookmark)
                                // A failed save undoes the append; on success, the bookmark's text
                                // is searched for after 500 ms.
                                if (bookFragment.saveBookmarks()) {
                                        Handler(Looper.getMainLooper()).postDelayed(
                                                NotifyRunnable(4, bookFragment, bookmark),
                                                500
                                        )
                                } else {
                                        bookFragment.bookmarks.remove(bookmark)
                                }
                        }
                }
        }
}
