/*
 * Delivers one callback on target, with kind deciding how both target and value are cast. Any kind
 * above 2 or below 0 takes the image viewer snackbar path. Kind 0 completes every capture callback
 * of a CaptureConfig with an empty result. Kind 1 finishes a capture request at most once, on the
 * main thread, and queues an ImageSaveTask. Kind 2 forwards a stop notice only for a matching
 * executor.
 */
package app.callbacks

import androidx.camera.core.impl.utils.Threads
import app.camera.ImageSaveTask
import com.torbelix.android.R

class CallbackDispatchRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?): Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val captureCompleter = target as androidx.camera.camera2.internal.`ProcessingCaptureSession$a`
                val captureConfig = value as androidx.camera.core.impl.CaptureConfig
                // Each callback gets a new EmptyCameraCaptureResult, so no real capture data is
                // delivered. With an empty list, only l is cleared.
                for (callback in captureConfig.cameraCaptureCallbacks) {
                    callback.onCaptureCompleted(
                        androidx.camera.core.impl.CameraCaptureResult.EmptyCameraCaptureResult()
                    )
                }
                captureCompleter.`this$0`.l = false
            }
            1 -> {
                val captureHolder = target as app.capture.CaptureRequestHolder
                // fileResult may be null and is handed to ImageSaveTask as it is.
                val fileResult = value as androidx.camera.core.ImageCapture.OutputFileResults?
                val completionState = captureHolder.mCompletionState as app.capture.CaptureCompletionState
                // Throws when run off the main thread, before any state is read or changed.
                Threads.checkMainThread()
                // A finalized state skips everything silently, including both checks below.
                if (!completionState.mFinalized) {
                    androidx.core.util.Preconditions.checkState(
                        completionState.mFuture.isDone(),
                        "onImageCaptured() must be called before onFinalResult()"
                    )
                    androidx.core.util.Preconditions.checkState(
                        !completionState.mCompleted,
                        "The callback can only complete once."
                    )
                    // This is set before the save task is queued, so a second run fails the check
                    // above instead of saving twice.
                    completionState.mCompleted = true


                    val request = completionState.request
                    val saveTask = ImageSaveTask(1, request, fileResult)
                    request.a().execute(saveTask)
                }
            }
            2 -> {
                val stopListenerHolder = target as androidx.core.location.LocationManagerCompat.i_2
                val sExecutor = value as java.util.concurrent.Executor?
                if (stopListenerHolder.c === sExecutor) {
                    // Reached only when value is the very instance stored in c. Because ===
                    // compares identity, a null value matches only a null c.
                    stopListenerHolder.b.onStopped()
                }
            }
            else -> {
                val viewerFragment = target as com.torbelix.android.fragments.vault.viewers.image.ImageViewerFragment
                val callback = value as android.view.View.OnClickListener
                // uiLayout must be non-null or !! throws. The message is formatted with count 1,
                // callback becomes the undo action, and snackbar stores what addCallback returns.
                viewerFragment.snackbar = com.torbelix.android.utils.SnackbarUtils.show(viewerFragment.uiLayout!!, viewerFragment.getString(R.string.mv_delete_result, 1),
                    com.google.android.material.snackbar.Snackbar.LENGTH_SHORT, R.string.undo, callback)
                    .addCallback(viewerFragment.deleteCallback)
            }
        }
    }

}
