/*
 * Runs one of seven deferred actions selected by kind, each casting target and argument to its own
 * types. The actions cover image capture errors and results, preview frame timestamps, location
 * registration start, serial task execution, DRM session acquisition and file job completion. The
 * casts are checked only when run executes, so a mismatched pair throws ClassCastException at that
 * point.
 */
package app.camera

import android.graphics.SurfaceTexture
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.core.impl.utils.Threads
import androidx.camera.view.PreviewView
import androidx.core.location.LocationManagerCompat
import androidx.core.util.Preconditions
import androidx.room.TransactionExecutor
import capture.CaptureCallbackHolder
import capture.CaptureRequestCallback
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.util.Assertions
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.LocalFileManager
import java.util.concurrent.Executor
import kotlinx.coroutines.Job

/**
 * Deferred callback; [kind] selects which action runs on [target] with [argument].
 */
class CaptureActionRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val imageCapture = target as ImageCapture
                val callback = argument as ImageCapture.OnImageCapturedCallback
                // Kind 0 never touches the camera. It only reports an error to the callback, with
                // the ImageCapture's string form in the message.
                callback.onError(ImageCaptureException(4, "Not bound to a valid Camera [$imageCapture]", null))
            }
            1 -> {
                val holder = target as CaptureCallbackHolder
                val image = argument as ImageProxy
                val callback = holder.callback as CaptureRequestCallback
                // This throws when called off the main thread, so the completed flag below is read
                // and written from that one thread only.
                Threads.checkMainThread()
                // An aborted callback drops the image: no check runs and completed is left
                // unchanged.
                if (!callback.aborted) {
                    Preconditions.checkState(
                        callback.captureFuture.isDone,
                        "onImageCaptured() must be called before onFinalResult()"
                    )
                    Preconditions.checkState(!callback.completed, "The callback can only complete once.")
                    // The flag is set only after both checks pass, so a second delivery fails the
                    // check instead of forwarding the image twice.
                    callback.completed = true
                    val request: TakePictureRequest = callback.request
                    request.a().execute(ResultActionRunnable(1, request, image))
                }
            }
            2 -> (target as PreviewView.OnFrameUpdateListener).onFrameUpdate((argument as SurfaceTexture).timestamp)
            3 -> {
                val registration = target as LocationManagerCompat.i_2
                val executor = argument as Executor
                // The start is reported only if the registration still holds this very executor,
                // compared by identity; otherwise nothing happens.
                if (registration.c === executor) {
                    registration.b.onStarted()
                }
            }
            4 -> {
                val command = target as Runnable
                val transactionExecutor = argument as TransactionExecutor
                try {
                    command.run()
                } finally {
                    // finally schedules the next task even when command throws, and the exception
                    // still propagates after that.
                    transactionExecutor.scheduleNext()
                }
            }
            5 -> {
                val reference = target as DefaultDrmSessionManager.c_2
                val format = argument as Format
                val manager = reference.`this$0`
                // A session is acquired and the reference added to manager.m only while manager.o
                // is nonzero and reference.c is false; otherwise this does nothing.
                if (manager.o != 0 && !reference.c) {
                    reference.b = manager.a(Assertions.checkNotNull(manager.s), reference.a, format, false)
                    manager.m.add(reference)
                }
            }
            else -> LocalFileManager.finishJob(target as Job, argument as FileInfo)
        }
    }
}
