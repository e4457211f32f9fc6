/*
 * Runs one of two deferred actions by kind: 0 passes a ZoomState and its completer to b on a w_2,
 * and any other kind shows a short toast from MimicVpnService.
 */
package app.callbacks

import android.widget.Toast
import androidx.camera.camera2.internal.w_2
import androidx.camera.core.ZoomState
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.torbelix.android.mimic.MimicVpnService

class ToastRunnable(
    val kind: Int,
    val target: Any,
    val arg: Any,
    val arg2: Any

) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val control = target as w_2
                val completer = arg as CallbackToFutureAdapter.Completer<Void>
                control.b(arg2 as ZoomState, completer)
            }

            else -> {

                val service = target as MimicVpnService
                val title = arg as String
                val message = arg2 as String
                // The previous toast is cancelled before it is replaced, so rapid calls do not
                // queue up a backlog. Only the latest title and message stay visible, joined by
                // one space, so "Connected" and "now" show as "Connected now".
                service.toast?.cancel()
                service.toast = Toast.makeText(
                    service.baseContext,
                    "$title $message",
                    Toast.LENGTH_SHORT
                )

                service.toast?.show()
            }

        }
    }
}
