package app.camera

import androidx.room.QueryInterceptorStatement
import com.google.android.exoplayer2.ui.b_2
import java.util.concurrent.ExecutorService

// Runs one of several small tasks on the target, chosen by opcode.
class ExecutorShutdownRunnable(
  val target: Any,
  val opcode: Int
) : Runnable {
  // java.lang.Runnable
  override fun run() {
    // Any opcode other than 0 and 1 calls i(2), so the target must match the opcode's cast.
    when (this.opcode) {
      // shutdown lets queued tasks finish but takes no new ones.
      0 -> (this.target as ExecutorService).shutdown()
      1 -> (this.target as QueryInterceptorStatement).d.onQuery((this.target as QueryInterceptorStatement).b, (this.target as QueryInterceptorStatement).e)
      else -> (this.target as b_2).i(2)
    }
  }
}
