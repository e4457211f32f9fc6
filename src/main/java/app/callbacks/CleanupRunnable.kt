/*
 * Performs one cleanup step on target, picked by kind, and any kind above 2 or below 0 takes the
 * SphericalGLSurfaceView case. The Room case executes t only when q changes from false to true and
 * observers were active. The DRM case releases at most once, guarded by c. The spherical view case
 * notifies listeners, releases g and h, and clears both fields.
 */
package app.callbacks

class CleanupRunnable(@JvmField val target: Any?, @JvmField val kind: Int): Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val processingSession = target as androidx.camera.camera2.internal.ProcessingCaptureSession
                androidx.camera.core.impl.DeferrableSurfaces.decrementAll(processingSession.f)
            }
            1 -> {
                val liveData = target as androidx.room.RoomTrackingLiveData<*>
                val active = liveData.hasActiveObservers()
                if (liveData.q.compareAndSet(false, true)
                    && active
                ) {
                    liveData.getQueryExecutor().execute(liveData.t)
                }
            }
            2 -> {
                val manager = target as com.google.android.exoplayer2.drm.DefaultDrmSessionManager.c_2
                // c makes this idempotent: the first run releases b if present, removes this
                // object from m and sets c, and later runs do nothing.
                if (!manager.c) {
                    val session = manager.b
                    if (null != session) session
                        .release(manager.a)
                    manager.`this$0`.m.remove(manager)
                    manager.c = true
                }
            }
            else -> {
                val sphericalView = target as com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
                val curSurface = sphericalView.h
                if (curSurface != null) {
                    // Listeners hear about the surface while h is still unreleased, because the
                    // release happens only below.
                    for (listener in sphericalView.a) {
                        listener.onVideoSurfaceDestroyed(curSurface)
                    }
                }
                
                val prevTexture = sphericalView.g
                if (prevTexture != null) {
                    prevTexture.release()
                }
                
                if (curSurface != null) {
                    curSurface.release()
                }
                
                // Both fields are cleared even if they were already null, so a second run finds
                // nothing to notify or release.
                sphericalView.g = null
                sphericalView.h = null
            }
        }
    }
}
