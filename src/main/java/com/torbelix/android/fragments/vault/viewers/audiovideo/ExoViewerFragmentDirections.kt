/*
 * Exposes the global navigation actions that can be reached from the audio/video viewer as
 * companion factories. Each one forwards its arguments unchanged to the NavVaultDirections
 * function of the same name and returns its NavDirections. ExoViewerFragment uses
 * actionGlobalMessageDialog to report playback errors.
 */
package com.torbelix.android.fragments.vault.viewers.audiovideo

import androidx.navigation.NavDirections
import com.torbelix.android.core.NavVaultDirections
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.vault.fileinfo.FileInfo

class ExoViewerFragmentDirections {
  companion object {
    fun actionGlobalBookViewer(path: String): NavDirections =
      NavVaultDirections.actionGlobalBookViewer(path)

    /**
     * Forwards the path together with the FileInfo array.
     */
    fun actionGlobalDetailsDialog(path: String, fileList: Array<FileInfo>):
        NavDirections = NavVaultDirections.actionGlobalDetailsDialog(path, fileList)

    fun actionGlobalExoViewer(path: String): NavDirections =
      NavVaultDirections.actionGlobalExoViewer(path)

    fun actionGlobalImageViewer(path: String): NavDirections =
      NavVaultDirections.actionGlobalImageViewer(path)

    /**
     * defaultValue is optional and is forwarded as null when left out.
     */
    fun actionGlobalInputDialog(
      title: String,
      hint: String,
      requestCode: String,
      defaultValue: String? = null
    ):
        NavDirections = NavVaultDirections.actionGlobalInputDialog(title, hint, requestCode,
        defaultValue)

    /**
     * Title and message are required; onPlayerError passes only the positive text, so the negative
     * text is forwarded as null.
     */
    fun actionGlobalMessageDialog(
      title: String,
      message: String,
      positiveButtonText: String? = null,
      negativeButtonText: String? = null
    ): NavDirections = NavVaultDirections.actionGlobalMessageDialog(title, message,
        positiveButtonText,
        negativeButtonText)

    fun actionGlobalPdfViewer(path: String): NavDirections =
      NavVaultDirections.actionGlobalPdfViewer(path)

    /**
     * All three arguments are optional and default to null.
     */
    fun actionGlobalVaultMain(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null
    ):
        NavDirections = NavVaultDirections.actionGlobalVaultMain(path, requestCode, pickerMessage)

    fun actionGlobalViewOptionsDialog(
      viewType: Int,
      viewOptions: MediaListViewOptions,
      requestCode: String
    ): NavDirections = NavVaultDirections.actionGlobalViewOptionsDialog(viewType, viewOptions,
        requestCode)

    fun actionGlobalWarningDialog(requestCode: String, fileInfo: FileInfo): NavDirections =
      NavVaultDirections.actionGlobalWarningDialog(requestCode, fileInfo)
  }
}
