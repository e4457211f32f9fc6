/*
 * Sends the current selection to a callback, then empties it.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.torbelix.android.vault.fileinfo.FileInfo

internal class SelectionDoneAction(
    private val onDone: (List<FileInfo>, Boolean) -> Unit,
    private val selectedFiles: SnapshotStateList<FileInfo>,
    private val files: List<FileInfo>
) : () -> Unit {
    override fun invoke() {
        // Only sizes are compared: with 3 files and 3 selected, this is true.
        val selectionComplete = files.size == selectedFiles.size
        onDone(selectedFiles, selectionComplete)
        // onDone receives the live list itself, which this clear then empties.
        selectedFiles.clear()
    }
}
