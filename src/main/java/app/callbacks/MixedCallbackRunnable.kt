package app.callbacks

/**
 * Both target and value are cast according to kind. Any kind above 3 is treated as a file manager
 * success callback.
 */
class MixedCallbackRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?): Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val captureState = target as androidx.camera.camera2.internal.Camera2CameraControlImpl.b_2
                val cResult = value as android.hardware.camera2.TotalCaptureResult?
                // Listeners that report completion are removed after the pass.
                val finishedListeners = HashSet<androidx.camera.camera2.internal.Camera2CameraControlImpl.CaptureResultListener>()
                // Removing inside this loop would change captureState.a while it is still being
                // iterated, so the finished listeners are collected first.
                for (listener in captureState.a) {
                    if (listener.onCaptureResult(cResult)) {
                        finishedListeners.add(listener)
                    }
                }
                if (finishedListeners.isNotEmpty()) {
                    captureState.a.removeAll(finishedListeners)
                }
            }
            1 -> {
                val forwarder = target as androidx.camera.camera2.internal.compat.CameraManagerCompat.a_2
                val tapjackedId = value as String?
                forwarder.b.onCameraUnavailable(tapjackedId)
            }
            2 -> {
                val sphericalView = target as com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
                val newTexture = value as android.graphics.SurfaceTexture
                
                // The old texture and surface are kept and released only after every listener has
                // the new surface, so no listener is left holding a released surface.
                val previousTexture = sphericalView.g
                val previousSurface = sphericalView.h
                val currSurface = android.view.Surface(newTexture)
                sphericalView.g = newTexture
                sphericalView.h = currSurface
                
                for (listener in sphericalView.a) {
                    listener.onVideoSurfaceCreated(currSurface)
                }
                
                previousTexture?.release()
                previousSurface?.release()
            }
            3 -> {
                val messaging = target as com.google.firebase.messaging.FirebaseMessaging
                val taskSource = value as com.google.android.gms.tasks.TaskCompletionSource<*>?
                com.google.firebase.messaging.FirebaseMessaging.j(messaging, taskSource)
            }
            else -> {
                val callback = target as com.torbelix.android.vault.filemanager.FileManager.Callback
                val processedFiles = value as List<*>
                // value must be a List; null fails the cast before the callback runs.
                callback.onSuccess(processedFiles)
            }
        }
    }
}
