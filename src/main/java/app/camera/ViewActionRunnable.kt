package app.camera

import androidx.camera.core.ImageProxy
import com.torbelix.android.fragments.main.BrowserFragment
import org.apache.commons.lang3.Functions
import transport.ServerTransport

/**
 * Deferred action; [kind] selects which action runs on [target].
 */
class ViewActionRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val imageProcessor = target as androidx.camera.core.i_2
                // Clearing w and taking v both happen under u's lock, so the cached image is
                // handed to e at most once.
                synchronized(imageProcessor.u) {
                    imageProcessor.w = null
                    val cachedImage: ImageProxy? = imageProcessor.v
                    if (cachedImage != null) {
                        // v is emptied before e runs, so a re-entrant call finds nothing cached.
                        imageProcessor.v = null
                        imageProcessor.e(cachedImage)
                    }
                }
            }
            1 -> {
                val fragment = target as BrowserFragment
                // Decor is restored only while in full-screen mode.
                if (fragment.fullScreenMode) {
                    fragment.toggleDecor(true)
                }
            }
            2 -> (target as ServerTransport.Stream.ListenerHandle).listener.halfClosed()
            else -> Functions.run(target as Functions.FailableRunnable<Throwable>)
        }
    }
}
