/*
 * Select-all toggle that compares only list sizes. If fewer files are selected than are infected,
 * every infected file becomes selected; otherwise the selection is cleared.
 */
package com.torbelix.android.composables.spc.securityscan

import com.torbelix.android.vault.fileinfo.FileInfo

internal class ActionBarToggleAll(
  private val infectedFiles: List<FileInfo>,
  private val selected: MutableList<FileInfo>,
) : () -> Unit {

  override operator fun invoke() {
    // Example: 3 infected and 1 selected gives all 3 selected, while 3 and 3 gives an empty
    // selection.
    if (infectedFiles.size > selected.size) {
      selected.clear()
      selected.addAll(infectedFiles)
    } else {
      selected.clear()
    }
  }
}
