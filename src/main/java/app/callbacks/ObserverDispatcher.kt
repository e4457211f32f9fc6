/*
 * Adapts an Observer to one of two receivers by kind: 0 stores each value into value on a
 * Camera2CameraInfoImpl.a_2, and any other kind passes it to a one-argument function.
 */
package app.callbacks

import androidx.camera.camera2.internal.Camera2CameraInfoImpl
import androidx.lifecycle.Observer

class ObserverDispatcher<T>(
    val target: Any,
    val kind: Int
) : Observer<T> {

    override fun onChanged(value: T) {
        when (kind) {
            0 -> (target as Camera2CameraInfoImpl.a_2<T>).value = value
            else -> (target as Function1<T, Unit>)
                .invoke(value)
        }
    }
}
