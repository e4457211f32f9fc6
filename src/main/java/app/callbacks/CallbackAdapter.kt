/*
 * Implements four callback interfaces over one untyped target, so the same class can be handed to
 * a capture session workaround, a future resolver, a listener set or an activity result API. Each
 * method casts target to the type its caller pairs it with, and a mismatched target fails at the
 * cast.
 */
package app.callbacks

import android.Manifest
import androidx.activity.result.ActivityResultCallback
import androidx.camera.camera2.internal.SynchronizedCaptureSession
import androidx.camera.camera2.internal.compat.workaround.ForceCloseCaptureSession
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.runnables.DispatchRunnable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.util.ListenerSet
import com.torbelix.android.fragments.vault.VaultMainFragment

class CallbackAdapter<T>(val target: Any) :
    ForceCloseCaptureSession.OnConfigured, CallbackToFutureAdapter.Resolver<T>,
    ListenerSet.Event<T>, ActivityResultCallback<T> {

    override fun run(session: SynchronizedCaptureSession) {
        CaptureSessionHandler.onSessionConfigured(target as CaptureSessionHandler, session)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<T>): Any {

        val control = target as Camera2CameraControl
        val executor = control.d
        // The completer goes to a DispatchRunnable run on control.d, so completion happens later
        // on that executor rather than inside attachCompleter.
        executor.execute(DispatchRunnable(0, control, completer))
        // Under the CallbackToFutureAdapter contract, the returned string only labels the future
        // in its toString output.
        return "addCaptureRequestOptions"
    }

    override fun invoke(listener: T) {
        (listener as Player.Listener).onCues(target as CueGroup)
    }

    override fun onActivityResult(result: T) {
        val fragment = target as VaultMainFragment
        val permissionResultMap = result as Map<String, Boolean>
        // The !! throws NullPointerException when localSavedStateVM is null, and the requested
        // flag is cleared before the result is delivered.
        fragment.localSavedStateVM!!.apply {
            isStoragePermissionRequested = false
            // Access counts as granted only when both storage entries are present and true. A
            // missing key reads as null and fails the == true test, so a map holding only
            // READ=true gives false.
            fragment.onStoragePermissionResult(
                permissionResultMap[Manifest.permission.READ_EXTERNAL_STORAGE] == true &&
                        permissionResultMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
            )
        }
    }
}
