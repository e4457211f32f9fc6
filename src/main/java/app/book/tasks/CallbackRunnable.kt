/*
 * Runs one of three unrelated deferred calls, chosen by the integer code given at construction. It
 * casts the untyped target and extra to the types that branch needs. Code 0 reports a configured
 * camera capture session, code 1 notifies a Room invalidation tracker of changed tables, and any
 * other code passes a timer to the CPU gauge collector.
 */
package app.book.tasks

import android.hardware.camera2.CameraCaptureSession
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat
import androidx.room.MultiInstanceInvalidationClient
import com.google.firebase.perf.session.gauges.CpuGaugeCollector
import com.google.firebase.perf.util.Timer

class CallbackRunnable (
        private val code: Int,
        private val target: Any,
        private val extra: Any?) : Runnable {

        override fun run() {

                // If a code is paired with arguments of the wrong types, the cast fails with
                // ClassCastException only when run executes.
                when (code) {
                       0 -> {
                               val captureCallback = target as CameraCaptureSessionCompat.c_2
                               val session = extra as CameraCaptureSession
                               captureCallback.a.onConfigured(session)
                       }

                       1 -> {
                               val client = target as MultiInstanceInvalidationClient
                               val tableNames = extra as Array<String>
                               // The spread operator passes each array element as a separate
                               // vararg table name.
                               client.invalidationTracker.notifyObserversByTableNames(*tableNames)
                       }

                       else -> {
                               val collector = target as CpuGaugeCollector
                               CpuGaugeCollector.b(collector, extra as Timer?)
                       }
                }
        }
}
