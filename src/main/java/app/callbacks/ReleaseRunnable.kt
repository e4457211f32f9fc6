/*
 * Runs one release, unbind or completion step on target, chosen by kind. Any kind above 5 or below
 * 0 goes to ChildProcessConnectionMetrics.b. Kind 2 unbinds a ServiceBinding at most once per
 * bind. Kind 3 resets a ContentLoadingProgressBar to a = -1 and GONE, the -1 that kind 2 of
 * ActivityRecreateRunnable checks for.
 */
package app.callbacks

class ReleaseRunnable(@JvmField val target: Any?, @JvmField val kind: Int): Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val camera2Camera = target as androidx.camera.camera2.internal.Camera2CameraImpl
                camera2Camera.m()
            }
            1 -> {
                val surfaceProcessor = target as androidx.camera.core.processing.DefaultSurfaceProcessor
                surfaceProcessor.a()
            }
            2 -> {
                val serviceBinding = target as app.service.ServiceBinding
                // Unbinding before binding, or twice, throws IllegalStateException and leaves
                // bound unchanged.
                if (!serviceBinding.bound) {
                    throw IllegalStateException("bindService must be called before unbind")
                }
                // bound is cleared before unbindService is called, so it is false even if
                // unbindService throws.
                serviceBinding.bound = false
                serviceBinding.context.unbindService(serviceBinding)
            }
            3 -> {
                val progressBar = target as androidx.core.widget.ContentLoadingProgressBar
                // Clearing b lets a later kind 2 run of ActivityRecreateRunnable post e again.
                progressBar.b = false
                progressBar.a = -1L
                progressBar.visibility = android.view.View.GONE
            }
            4 -> {
                val decryptCallback = target as com.torbelix.android.vault.filemanager.VaultFileManager.DecryptCallback
                // This reports success with null, unlike kind 5 of ActivityRecreateRunnable, which
                // calls onFailure().
                decryptCallback.callback.onSuccess(null)
            }
            5 -> {
                val okClientTransport = target as io.grpc.okhttp.h_2
                okClientTransport.g()
            }
            else -> {
                val metrics = target as org.chromium.content.browser.ChildProcessConnectionMetrics
                org.chromium.content.browser.ChildProcessConnectionMetrics.b(metrics)
            }
        }

    }

}
