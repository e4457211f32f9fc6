package app.vault

import com.torbelix.android.vault.filemanager.VaultFileManager

/**
 * [Runnable] that passes [successValue] to the success callback of [listener].
 */
class OuterSuccessRunnable(
    val listener: VaultFileManager.MoveCallback,
    val successValue: Long,
) : Runnable {
    override fun run() {
        // Runs on whichever thread executes this task, with no thread switch.
        listener.callback.onSuccess(successValue)
    }
}
