/*
 * Performs one of five deferred state changes, picked by code. It can mark a capture session
 * active, forward transformation info to a surface request listener, remove an observer, or throw
 * a fragment violation. For any other code, it removes a finished future from a player's pending
 * collection and makes a follow-up call once that collection is empty.
 */
package app.book.tasks

import android.hardware.camera2.CameraCaptureSession
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.LiveDataObservable
import androidx.fragment.app.strictmode.Violation
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.Util
import com.google.common.util.concurrent.ListenableFuture

class StateRunnable (
        private val code: Int,
        private val target: Any,
        private val extra: Any) : Runnable {

        override fun run() {
                when (code) {
                        0 -> {
                                val captureCallback = target as CameraCaptureSessionCompat.c_2
                                val session = extra as CameraCaptureSession
                                captureCallback.a.onActive(session)
                        }

                        1 -> (target as SurfaceRequest.TransformationInfoListener).onTransformationInfoUpdate(extra as SurfaceRequest.TransformationInfo)

                        2 -> {
                                val observable = target as LiveDataObservable<*>
                                val observer = extra as LiveDataObservable.a_2
                                observable.a.removeObserver(observer)
                        }

                        3 -> {
                                // A null extra makes the !! raise NullPointerException instead of
                                // the violation. A non-null violation is thrown out of run and
                                // propagates on whichever thread executes this runnable.
                                throw (extra as Violation?)!!
                        }

                        else -> {
                                val player = target as SimpleBasePlayer
                                val future = extra as ListenableFuture<*>

                                Util.castNonNull(player.f)
                                // Removing the future before the emptiness check means the
                                // follow-up call happens only when the last pending future
                                // finishes. With two futures pending, the first completion only
                                // removes itself.
                                player.e.remove(future)
                                if (player.e.isEmpty()) {
                                        player.e(player.c())
                                }
                        }
                }
        }
}
