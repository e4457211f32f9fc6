/*
 * Runs one of three deferred actions chosen by kind: calling c on the target, refreshing a
 * StateController with true, or clearing the app's user data through ActivityManager.
 */
package app.callbacks

import android.app.ActivityManager
import android.content.Context
import androidx.camera.camera2.internal.i_2
import com.torbelix.android.activities.MainActivity
import state.StateController

class ContextRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val handler = target as i_2.d
                handler.c()
            }
            1 -> {
                val controller = target as StateController
                controller.refresh(true)
            }
            else -> {
                // Any kind other than 0 and 1 lands here. clearApplicationUserData wipes the app's
                // data and ends its process, so nothing after it can be relied on to run.
                val activity = target as MainActivity
                (activity.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).apply {
                    clearApplicationUserData()
                }
            }
        }
    }
}
