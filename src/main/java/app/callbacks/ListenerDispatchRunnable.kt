/*
 * Delivers one value to a listener, subscriber or helper held in target, with kind deciding both
 * casts. Any kind above 3 or below 0 takes the DOM storage deletion path. In the event-subscriber
 * case, an InvocationTargetException does not escape run(). Its cause goes to handleException on c
 * of the bus, along with a SubscriberExceptionContext naming the bus, the event, the target and
 * the method.
 */
package app.callbacks

import androidx.lifecycle.MutableLiveData
import app.events.EventSubscriber
import com.google.common.base.Preconditions
import com.google.common.eventbus.SubscriberExceptionContext
import com.google.common.util.concurrent.ListenableFuture
import java.lang.reflect.InvocationTargetException

class ListenerDispatchRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?): Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val camera2Camera = target as androidx.camera.camera2.internal.Camera2CameraImpl
                val requests = value as List<*>?
                try {
                    // requests may be null and is passed on as it is. The finally block calls b()
                    // on h whether or not t throws, and any exception still propagates afterward.
                    camera2Camera.t(requests)
                } finally {
                    camera2Camera.h.b()
                }
            }
            1 -> {
                val listenerHolder = target as androidx.core.location.LocationManagerCompat.l_2
                val location = value as android.location.Location
                val subListenerTransport = listenerHolder.a
                // When a is null, the location is dropped without error.
                if (subListenerTransport != null) {
                    subListenerTransport.b.onLocationChanged(location)
                }
            }
            2 -> {
                val subscriber = target as EventSubscriber
                val event = value
                try {
                    // Only InvocationTargetException is caught, so any other exception from
                    // invokeSubscriberMethod leaves run().
                    subscriber.invokeSubscriberMethod(event)
                } catch (e: InvocationTargetException) {
                    val bus = subscriber.bus
                    val cause = e.cause
                    val context = SubscriberExceptionContext(
                        subscriber.bus, event, subscriber.subscriberTarget, subscriber.subscriberMethod
                    )
                    // If the wrapped exception has no cause, this throws NullPointerException
                    // before the handler is reached.
                    Preconditions.checkNotNull(cause)
                    Preconditions.checkNotNull(context)
                    try {
                        bus.c.handleException(cause, context)
                    } catch (e2: Throwable) {
                        // Failures of the exception handler itself are ignored.
                    }
                }
            }
            3 -> {
                com.torbelix.android.components.widgets.qrscanner.CameraXViewModel.deliverCameraProvider(
                    target as MutableLiveData<*>, value as ListenableFuture<*>
                )
            }
            else -> {
                val metricsHelper = target as com.torbelix.android.metafs.data.XWalkDomStorageHelper
                val url = value as org.chromium.url.GURL
                // mDeleter.value must be non-null here, or !! throws NullPointerException.
                metricsHelper.mDeleter.value!!.deleteDomStorageForUrl(url)
            }
        }
    }
}
