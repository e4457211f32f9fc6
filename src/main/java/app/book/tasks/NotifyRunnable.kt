package app.book.tasks

import android.hardware.camera2.CameraCaptureSession
import android.os.Handler
import android.os.Looper
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat
import androidx.camera.core.impl.LiveDataObservable
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Preconditions
import androidx.lifecycle.DispatchQueue
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment
import com.torbelix.android.fragments.vault.viewers.utils.SpineItem
import viewers.ViewerRunnable

/**
 * Deferred task dispatch; code picks the branch and fixes what target and extra must be.
 */
class NotifyRunnable(
        private val code: Int,
        private val target: Any,
        private val extra: Any) : Runnable {

        override fun run() {
                when (code) {
                        0 -> {
                                val captureCallback = target as CameraCaptureSessionCompat.c_2
                                val session = extra as CameraCaptureSession
                                captureCallback.a.onReady(session)
                        }

                        1 -> {
                                val observable = target as LiveDataObservable<*>

                                val completer = extra as CallbackToFutureAdapter.Completer<Any?>
                                // A null value fails the future at once rather than leaving it
                                // pending.
                                val result = observable.a.value as LiveDataObservable.Result<*>?
                                if (result ==  null) {
                                        completer.setException(IllegalStateException("Observable has not yet been initialized with a value."))
                                } else {
                                        // A result holds either a value or an error; the failure
                                        // path requires the error to be set.
                                        if (result.completedSuccessfully()) {
                                                completer.set(result.value)
                                        } else {
                                                Preconditions.checkNotNull(result.error)
                                                completer.setException(result.error)
                                        }
                                }
                        }

                        2 -> {
                                val dispatchQueue = target as DispatchQueue
                                val runnable = extra as Runnable
                                // offer returns false instead of blocking when the queue can't
                                // accept more, so a rejected runnable throws rather than being
                                // dropped.
                                if (dispatchQueue.d.offer(runnable)) {
                                        dispatchQueue.drainQueue()
                                } else {
                                        throw IllegalStateException("cannot enqueue any more runnables")
                                }
                        }

                        3 -> {
                                val eventDispatcher = target as VideoRendererEventListener.EventDispatcher
                                val counters = extra as DecoderCounters
                                eventDispatcher.javaClass
                                // Counters are brought up to date before the listener reads them.
                                counters.ensureUpdated()
                                Util.castNonNull(eventDispatcher.b).onVideoDisabled(counters)
                        }

                        else -> {
                                val bookFragment = target as BookViewerFragment
                                val bookmark = extra as SpineItem
                                // Without a reader, both the search and the later clear are
                                // skipped.
                                if (bookFragment.bookReader != null) {
                                        bookFragment.bookReader!!.findAllAsync(bookmark.firstParagraph)
                                        // ViewerRunnable code 1 clears the matches after 1000 ms,
                                        // so highlights stay up for about a second.
                                        Handler(Looper.getMainLooper()).postDelayed(ViewerRunnable(bookFragment, 1), 1000)
                                }
                        }
                }
        }
}
