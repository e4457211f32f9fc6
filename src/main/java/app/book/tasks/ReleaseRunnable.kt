/*
 * Runs one of five deferred actions, selected by code, each casting target and extra as it needs.
 * The actions are reporting an empty capture queue through the API 26 helper, closing one or two
 * image readers, passing a value built from a surface to a consumer, and delivering a fragment
 * strict-mode violation to its policy's listener. The last branch, taken for any other code, works
 * on download service objects.
 */
package app.book.tasks

import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import androidx.camera.camera2.internal.compat.ApiCompat
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.core.util.Consumer
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import com.google.android.exoplayer2.offline.DownloadService

class ReleaseRunnable(
        private val code: Int,
        private val target: Any,
        private val extra: Any?) : Runnable {

        override fun run() {
                when (code) {
                        0 -> {
                                val sessionCallback = target as CameraCaptureSessionCompat.c_2
                                val session = extra as CameraCaptureSession
                                ApiCompat.Api26Impl.onCaptureQueueEmpty(sessionCallback.a, session)
                        }

                        1 -> {
                                val outputSafeCloseImageReader = target as SafeCloseImageReaderProxy
                                // Only the output reader is required; the input reader may be
                                // absent.
                                val inputSafeCloseImageReader = extra as SafeCloseImageReaderProxy?
                                outputSafeCloseImageReader.safeClose()
                                // The output reader is closed first, and the safe call skips the
                                // input reader when null was supplied.
                                inputSafeCloseImageReader?.safeClose()
                        }

                        2 -> {
                                val consumer = target as Consumer<Any>
                                // A null extra is accepted and passed through unchanged into the
                                // value given to the consumer.
                                consumer.accept(
                                        androidx.camera.core.e(4, extra as Surface?)
                                )
                        }

                        3 -> {
                                val policy = target as FragmentStrictMode.Policy
                                val violation = extra as Violation
                                // Here the violation goes only to the policy's listener and is not
                                // thrown.
                                policy.listener.onViolation(violation)
                        }

                        else -> {
                                val downloadSpinner = target as DownloadService.a_2
                                val downloadService =
                                        extra as DownloadService?
                                downloadSpinner.b.currentDownloads
                                downloadService!!.javaClass
                        }
                }
        }
}
