/*
 * Runs one of four deferred actions chosen by kind. Each action casts target and argument to its
 * own types. A mismatched pair passes construction and only throws ClassCastException when run
 * executes.
 */
package app.camera

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.camera.core.Logger
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.util.Util
import com.google.firebase.perf.config.DeviceCacheManager
import com.torbelix.android.foreground.cards.Split

/**
 * Deferred callback; [kind] selects which action runs on [target] with [argument].
 */
class CallbackDispatchRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        // Any kind other than 0, 1 or 2 falls to the last branch, so an unknown kind is treated as
        // a Split update.
        when (kind) {
            0 -> {
                val error = argument as Exception
                val message = error.message
                val cause = error.cause
                // Kind 0 expects an Exception as argument. Its message is logged, and the message
                // and cause are passed to the request held by the CapturedImageCallback.
                val request = (target as CapturedImageCallback).request as ImageCapture.g
                Logger.e("ImageCapture", "Processing image failed! $message")
                request.b(2, message, cause)
            }
            1 -> {
                val dispatcher = target as AudioRendererEventListener.EventDispatcher
                val decoderName = argument as String
                // Kind 1 passes the released decoder's name to the dispatcher's listener.
                Util.castNonNull(dispatcher.listener).onAudioDecoderReleased(decoderName)
            }
            2 -> DeviceCacheManager.a(target as DeviceCacheManager, argument as Context)
            else -> {
                val split = target as Split
                val context = argument as Context
                split.update(context)
            }
        }
    }
}
