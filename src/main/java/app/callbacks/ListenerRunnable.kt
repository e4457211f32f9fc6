/*
 * Delivers one payload to one receiver, chosen by kind, on whichever thread runs this Runnable.
 * The pairs are a capture result to a camera callback, a window layout to accept on a sidecar
 * wrapper's c, a completion source to FirebaseMessaging.e, or a message producer to a stream
 * listener. Both target and arg are cast per case.
 */
package app.callbacks

import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraCaptureResult
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import io.grpc.internal.StreamListener
import transport.StreamTransport

/**
 * kind is the first constructor parameter here, unlike AccessibilityRunnable and ContextRunnable,
 * so positional calls must follow this order.
 */
class ListenerRunnable(

    val kind: Int,
    val target: Any,
    val arg: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val callback = target as CameraCaptureCallback
                val result = arg as CameraCaptureResult
                callback.onCaptureCompleted(result)
            }
            1 -> {
                val wrapper = target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val layoutInfo = arg as WindowLayoutInfo
                wrapper.c.accept(layoutInfo)
            }
            2 -> {

                val messaging = target as FirebaseMessaging
                val taskCompletionSource = arg as TaskCompletionSource<String>
                FirebaseMessaging.e(messaging, taskCompletionSource)
            }

            else -> {
                val wrapper = target as StreamTransport.StreamState.MessageListenerWrapper
                val producer = arg as StreamListener.MessageProducer
                // Any kind above 2 is treated as a stream message, and the producer is passed on
                // unread.
                wrapper.listener.messagesAvailable(producer)
            }
        }
    }
}
