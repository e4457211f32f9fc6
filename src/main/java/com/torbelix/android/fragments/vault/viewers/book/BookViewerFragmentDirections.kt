/*
 * Lists the navigation actions the book viewer screen can start. Each one passes its arguments
 * unchanged to the function of the same name on NavVaultDirections and returns the NavDirections
 * it gets back. The private constructor stops instances, so callers use only the companion
 * functions. Parameters given a null default may be left out by callers.
 */
package com.torbelix.android.fragments.vault.viewers.book

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.torbelix.android.core.NavVaultDirections
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.vault.fileinfo.FileInfo

@StabilityInferred(parameters = 0)
class BookViewerFragmentDirections private constructor() {
  companion object {
    /**
     * All three parameters default to null, so a call with no arguments still builds the action to
     * the vault main screen.
     */
    public fun actionGlobalVaultMain(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null,
    ): NavDirections = NavVaultDirections.actionGlobalVaultMain(path, requestCode,
        pickerMessage)

    /**
     * All three parameters are required here, with no defaults, unlike most other actions.
     */
    public fun actionGlobalViewOptionsDialog(
      viewType: Int,
      viewOptions: MediaListViewOptions,
      requestCode: String,
    ): NavDirections = NavVaultDirections.actionGlobalViewOptionsDialog(viewType, viewOptions,
        requestCode)

    /**
     * Only defaultValue is optional; title, hint and requestCode must always be supplied.
     */
    public fun actionGlobalInputDialog(
      title: String,
      hint: String,
      requestCode: String,
      defaultValue: String? = null,
    ): NavDirections = NavVaultDirections.actionGlobalInputDialog(title, hint, requestCode, defaultValue)

    public fun actionGlobalWarningDialog(requestCode: String, fileInfo: FileInfo):
        NavDirections = NavVaultDirections.actionGlobalWarningDialog(requestCode, fileInfo)

    /**
     * fileList is passed through as an array, so the caller decides which files the details dialog
     * receives.
     */
    public fun actionGlobalDetailsDialog(path: String, fileList: Array<FileInfo>):
        NavDirections = NavVaultDirections.actionGlobalDetailsDialog(path, fileList)

    public fun actionGlobalImageViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalImageViewer(path)

    public fun actionGlobalExoViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalExoViewer(path)

    public fun actionGlobalPdfViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalPdfViewer(path)

    public fun actionGlobalBookViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalBookViewer(path)

    /**
     * Both button texts default to null, so a caller can give just a title and a message.
     */
    public fun actionGlobalMessageDialog(
      title: String,
      message: String,
      positiveButtonText: String? = null,
      negativeButtonText: String? = null,
    ): NavDirections = NavVaultDirections.actionGlobalMessageDialog(title, message, positiveButtonText,
        negativeButtonText)
  }
}
