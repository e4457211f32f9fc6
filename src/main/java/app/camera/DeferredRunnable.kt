/*
 * Runs one short job on the target picked by opcode 0 to 5. The target must be of the type that
 * branch casts to, or run throws ClassCastException.
 */
package app.camera

import android.view.Surface
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.room.QueryInterceptorStatement
import com.google.android.exoplayer2.ui.b_2
import com.google.firebase.perf.transport.TransportManager
import org.chromium.ui.resources.dynamics.ViewResourceInflater
import stream.StreamClient

// Runs one of several small tasks on the target, chosen by opcode.
class DeferredRunnable(
  val target: Any,
  val opcode: Int
) : Runnable {
  // java.lang.Runnable
  override fun run() {
    // Any other opcode, negative ones included, goes to ViewResourceInflater.a.
    when (this.opcode) {
      0 -> (this.target as SafeCloseImageReaderProxy).safeClose()
      1 -> (this.target as Surface).release()
      2 -> (this.target as QueryInterceptorStatement).d.onQuery((this.target as QueryInterceptorStatement).b, (this.target as QueryInterceptorStatement).e)
      3 -> (this.target as b_2).m.start()
      4 -> TransportManager.d(this.target as TransportManager)
      5 -> (this.target as StreamClient.Session.MessageListenerWrapper).listener.onReady()
      else -> ViewResourceInflater.a(this.target as ViewResourceInflater)
    }
  }
}
