package app.camera

import com.torbelix.android.fragments.main.BrowserFragment
import org.apache.commons.lang3.Functions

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
            // Kinds 0 and 2 were lambdas of CameraX and gRPC merged into this class; they reached
            // those libraries' private members, and no app code posts them.
            1 -> {
                val fragment = target as BrowserFragment
                // Decor is restored only while in full-screen mode.
                if (fragment.fullScreenMode) {
                    fragment.toggleDecor(true)
                }
            }
            else -> Functions.run(target as Functions.FailableRunnable<Throwable>)
        }
    }
}
