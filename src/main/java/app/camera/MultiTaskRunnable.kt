/*
 * Runs one short job on the target picked by opcode. Any opcode other than 0, 1 or 2 goes to the
 * forwarder branch, and the target must match each branch's cast.
 */
package app.camera

import androidx.camera.core.VideoCapture
import androidx.room.QueryInterceptorDatabase
import com.google.android.material.timepicker.c_2
import org.chromium.mojo.bindings.Interface

// Runs one of several small tasks on the target, chosen by opcode.
class MultiTaskRunnable(
  val target: Any,
  val opcode: Int
) : Runnable {
  // java.lang.Runnable
  override fun run() {
    when (this.opcode) {
      0 -> {
        (this.target as VideoCapture).y = null
        // y is cleared in all cases, but r and f run only while a camera is attached.
        if ((this.target as VideoCapture).getCamera() != null) {
          (this.target as VideoCapture).r((this.target as VideoCapture).b(), (this.target as VideoCapture).getAttachedSurfaceResolution())
          (this.target as VideoCapture).f()
        }
      }
      1 -> (this.target as QueryInterceptorDatabase).c.onQuery("BEGIN EXCLUSIVE TRANSACTION", emptyList())
      2 -> (this.target as c_2).h()
      else -> Interface.ThreadSafeForwarder.c(this.target as Interface.ThreadSafeForwarder)
    }
  }
}
