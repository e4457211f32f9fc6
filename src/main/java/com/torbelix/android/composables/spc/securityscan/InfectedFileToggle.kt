/*
 * Adds a file to a snapshot state list, or removes it from the list, so that composables reading
 * the selection recompose. The caller says whether the file is already selected.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.torbelix.android.vault.fileinfo.FileInfo

internal class InfectedFileToggle(private val selectedFiles: SnapshotStateList<FileInfo>) :
  (FileInfo, Boolean) -> Unit {

  override operator fun invoke(file: FileInfo, alreadySelected: Boolean) {
    if (!alreadySelected) {
      selectedFiles.add(file)
    } else {
      selectedFiles.remove(file)
    }
  }
}
