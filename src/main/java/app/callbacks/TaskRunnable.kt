/*
 * Runs one of five deferred actions chosen by kind, each using target and arg cast to that case's
 * types. The cases forward a capture session to g on r_2's f, report DRM keys removed with the
 * dispatcher's window index and media period, apply a seek map to b_2, pass a bitmap completion
 * source to ImageDownload.a, or set a bitmap on an ImageView.
 */
package app.callbacks

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.camera.camera2.internal.SynchronizedCaptureSession
import androidx.camera.camera2.internal.r_2
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.source.b_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.ImageDownload
import java.util.Objects

class TaskRunnable(
    val kind: Int,
    val target: Any,
    val arg: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val owner = target as r_2
                val session = arg as SynchronizedCaptureSession
                Objects.requireNonNull(owner.f)
                owner.f.g(session)
            }

            1 -> {
                val dispatcher = target as DrmSessionEventListener.EventDispatcher

                val listener = arg as DrmSessionEventListener
                listener.onDrmKeysRemoved(dispatcher.windowIndex, dispatcher.mediaPeriodId)
            }

            2 -> {
                val period = target as b_2

                val seekMap = arg as SeekMap
                // The seek map is kept as is only while r is null; otherwise it is replaced by an
                // unseekable map of unknown duration. Even then, z and the isSeekable flag passed
                // below still come from the original seekMap.
                period.y = if (period.r == null) seekMap else SeekMap.Unseekable(C.TIME_UNSET)
                period.z = seekMap.durationUs
                // A is true only when F is false and the duration is C.TIME_UNSET. For example, F
                // = false with an unknown duration gives A = true and B = 7, while any known
                // duration gives B = 1.
                period.A = !period.F
                        && seekMap.durationUs == C.TIME_UNSET
                period.B = if (period.A) 7 else 1
                period.g.onSourceInfoRefreshed(
                    period.z, seekMap.isSeekable,
                    period.A
                )
                if (!period.v) {
                    period.e()
                }
            }

            3 -> {
                val imageDownload = target as ImageDownload
                val taskCompletionSource = arg as TaskCompletionSource<Bitmap>
                ImageDownload.a(imageDownload, taskCompletionSource)
            }

            else -> {
                val imageView = target as ImageView
                val bitmap = arg as Bitmap
                imageView.setImageBitmap(bitmap)
            }
        }
    }
}
