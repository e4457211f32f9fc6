/*
 * Calls a single method on target, chosen by kind, so one Runnable type can be posted for several
 * close and completion steps. Any kind above 3 or below 0 takes the MemoryPurgeManager case.
 */
package app.callbacks

class CloseRunnable(@JvmField val target: Any?, @JvmField val kind: Int): Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val camera2Camera = target as androidx.camera.camera2.internal.Camera2CameraImpl
                camera2Camera.c()
            }
            1 -> {
                val imageCloser = target as androidx.camera.core.ImageCapture.h_2
                imageCloser.b()
            }
            2 -> {
                val pictureManager = target as androidx.camera.core.imagecapture.TakePictureManager
                pictureManager.a()
            }
            3 -> {
                val moveCallback = target as com.torbelix.android.vault.filemanager.VaultFileManager.MoveCallback
                // The move is reported as successful with a null result.
                moveCallback.callback.onSuccess(null)
            }
            else -> {
                val purgeManager = target as org.chromium.base.memory.MemoryPurgeManager
                org.chromium.base.memory.MemoryPurgeManager.a(purgeManager)
            }
        }
    }

}
