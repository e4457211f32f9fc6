/*
 * Runs one short job on the target picked by opcode; any opcode other than 0 to 2 falls to the
 * FirebaseMessaging branch.
 */
package app.camera

import androidx.camera.core.VideoCapture
import androidx.room.QueryInterceptorDatabase
import com.google.android.exoplayer2.ui.b_2
import com.google.firebase.messaging.FirebaseMessaging

// Runs one of several small tasks on the target, chosen by opcode.
class StopRunnable(
  val target: Any,
  val opcode: Int
) : Runnable {
  // java.lang.Runnable
  override fun run() {
    when (this.opcode) {
      0 -> {
        (this.target as VideoCapture).s.quitSafely()
        (this.target as VideoCapture).o()
        // p(true) is called only when E is non-null; quitSafely and o always run first.
        if ((this.target as VideoCapture).E != null) {
          (this.target as VideoCapture).p(true)
        }
      }
      1 -> (this.target as QueryInterceptorDatabase).c.onQuery("BEGIN EXCLUSIVE TRANSACTION", emptyList())
      2 -> (this.target as b_2).n.start()
      else -> FirebaseMessaging.h(this.target as FirebaseMessaging)
    }
  }
}
