/*
 * Runs one of six deferred actions selected by kind, using only target. The actions release an
 * ImageReaderSurface, notify an open-available listener, report a prepared download, call
 * AppStartTrace.a, move a MotionLayout to its end, or invoke a lambda. Any kind above 4 is treated
 * as a lambda.
 */
package app.camera

import androidx.camera.core.impl.CameraStateRegistry
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.util.Assertions
import com.google.firebase.perf.metrics.AppStartTrace

/**
 * Deferred action; [kind] selects which action runs on [target].
 */
class LifecycleActionRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val surface = target as ImageReaderSurface
                // The released check runs under the surface's lock, so concurrent or repeated runs
                // release the resources exactly once.
                synchronized(surface.lock) {
                    // Release everything only once.
                    if (!surface.released) {
                        surface.imageReader.clearOnImageAvailableListener()
                        surface.imageReader.close()
                        surface.inputSurface.release()
                        surface.outputSurface.close()
                        // The flag is set only after all four releases; if one throws, the flag
                        // stays false.
                        surface.released = true
                    }
                }
            }
            1 -> (target as CameraStateRegistry.OnOpenAvailableListener).onOpenAvailable()
            2 -> {
                val helper = target as DownloadHelper
                // checkNotNull throws when no callback is set instead of skipping the
                // notification.
                Assertions.checkNotNull(helper.callback).onPrepared(helper)
            }
            3 -> AppStartTrace.a(target as AppStartTrace)
            4 -> (target as MotionLayout).transitionToEnd()
            else -> (target as Function0<*>).invoke()
        }
    }
}
