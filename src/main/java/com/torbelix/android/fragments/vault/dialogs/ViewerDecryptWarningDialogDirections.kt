/*
 * Collects the global navigation actions that can be reached from this dialog. Each function
 * passes its arguments unchanged to the NavVaultDirections function of the same name and returns
 * the NavDirections it builds. The private constructor leaves only the companion functions usable.
 */
package com.torbelix.android.fragments.vault.dialogs

import androidx.navigation.NavDirections
import com.torbelix.android.core.NavVaultDirections
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.vault.fileinfo.FileInfo

public class ViewerDecryptWarningDialogDirections private constructor() {
  public companion object {
    public fun actionGlobalPdfViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalPdfViewer(path)

    public fun actionGlobalBookViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalBookViewer(path)

    public fun actionGlobalImageViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalImageViewer(path)

    public fun actionGlobalExoViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalExoViewer(path)

    /**
     * All three arguments default to null, so a call with no arguments passes three nulls on to
     * NavVaultDirections.
     */
    public fun actionGlobalVaultMain(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null
    ): NavDirections = NavVaultDirections.actionGlobalVaultMain(path, requestCode, pickerMessage)

    /**
     * Takes the same pair of values, a request code and a FileInfo, that
     * ViewerDecryptWarningDialogArgs carries.
     */
    public fun actionGlobalWarningDialog(requestCode: String, fileInfo: FileInfo): NavDirections =
        NavVaultDirections.actionGlobalWarningDialog(requestCode, fileInfo)

    public fun actionGlobalViewOptionsDialog(
      viewType: Int,
      viewOptions: MediaListViewOptions,
      requestCode: String
    ): NavDirections = NavVaultDirections.actionGlobalViewOptionsDialog(viewType, viewOptions,
        requestCode)

    /**
     * Only the title and message are required; both button texts default to null and are passed on
     * as given.
     */
    public fun actionGlobalMessageDialog(
      title: String,
      message: String,
      positiveButtonText: String? = null,
      negativeButtonText: String? = null
    ): NavDirections = NavVaultDirections.actionGlobalMessageDialog(title, message,
        positiveButtonText, negativeButtonText)

    /**
     * The fileList array is passed on as given, with no check here on its length or contents.
     */
    public fun actionGlobalDetailsDialog(path: String, fileList: Array<FileInfo>): NavDirections =
        NavVaultDirections.actionGlobalDetailsDialog(path, fileList)

    /**
     * title, hint and requestCode are required, while defaultValue may be left out and then goes
     * on as null.
     */
    public fun actionGlobalInputDialog(
      title: String,
      hint: String,
      requestCode: String,
      defaultValue: String? = null
    ): NavDirections = NavVaultDirections.actionGlobalInputDialog(title, hint, requestCode,
        defaultValue)
  }
}
