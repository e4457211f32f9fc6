package app.vault

import com.torbelix.android.vault.filemanager.VaultFileManager
import io.grpc.okhttp.h_2

/**
 * Runnable whose action depends on [kind]: 0 reports a failure to the callback of a
 * [VaultFileManager.MoveCallback] [target]; any other value shuts down the [h_2] [target].
 */
class ActionRunnable constructor(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Only kind 0 reports failure; any other value shuts down the target, and a mismatched
            // target type throws ClassCastException.
            0 -> (target as VaultFileManager.MoveCallback).callback.onFailure()
            else -> (target as h_2).shutdown()
        }
    }
}
