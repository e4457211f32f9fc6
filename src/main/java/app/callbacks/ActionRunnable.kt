/*
 * Runs one deferred action chosen by kind, casting target to that case's type. The cases call a
 * camera control, pass BEGIN DEFERRED TRANSACTION with no arguments to onQuery, conditionally call
 * a requirements watcher, or hand off to static steps on BrowserFragment or ContentPitcher. Any
 * kind above 3 is treated as ContentPitcher.
 */
package app.callbacks

import androidx.camera.camera2.internal.Camera2CameraControlImpl
import androidx.room.QueryInterceptorDatabase
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.torbelix.android.fragments.main.BrowserFragment
import com.torbelix.android.utils.ContentPitcher

class ActionRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {

            0 -> {
                val control = target as Camera2CameraControlImpl
                control.j()
            }

            1 -> {
                val database = target as QueryInterceptorDatabase
                database.c.onQuery("BEGIN DEFERRED TRANSACTION", listOf())
            }

            2 -> {
                val watcher = (target as RequirementsWatcher.b_2).`this$0`
                // The mask 3 passes when either low bit of f is set, so f = 2 passes and f = 4
                // does not, and g must also be non-null.
                if (watcher.g != null && (watcher.f and 3) != 0) {
                    watcher.a()
                }
            }

            3 -> BrowserFragment.dispatchInit(target as BrowserFragment)

            else -> ContentPitcher.pitchStep(target as ContentPitcher)
        }
    }
}
