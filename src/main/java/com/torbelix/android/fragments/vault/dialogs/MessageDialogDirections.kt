/*
 * Lets code on the message dialog build actions to the vault graph's global destinations. Every
 * companion function is a one-line delegate to the like-named NavVaultDirections function,
 * forwarding its arguments in the same order and returning its NavDirections. It keeps no state.
 */
package com.torbelix.android.fragments.vault.dialogs

import androidx.navigation.NavDirections
import com.torbelix.android.core.NavVaultDirections
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.vault.fileinfo.FileInfo

/**
 * No instance can be created, so callers use the companion functions directly.
 */
public class MessageDialogDirections private constructor() {
  public companion object {
    public fun actionGlobalDetailsDialog(path: String, fileList: Array<FileInfo>): NavDirections
        = NavVaultDirections.actionGlobalDetailsDialog(path, fileList)

    public fun actionGlobalViewOptionsDialog(
      viewType: Int,
      viewOptions: MediaListViewOptions,
      requestCode: String,
    ): NavDirections = NavVaultDirections.actionGlobalViewOptionsDialog(viewType, viewOptions,
        requestCode)

    public fun actionGlobalWarningDialog(requestCode: String, fileInfo: FileInfo):
        NavDirections = NavVaultDirections.actionGlobalWarningDialog(requestCode, fileInfo)

    /**
     * defaultValue is optional, while title, hint and requestCode must be given.
     */
    public fun actionGlobalInputDialog(
      title: String,
      hint: String,
      requestCode: String,
      defaultValue: String? = null,
    ): NavDirections = NavVaultDirections.actionGlobalInputDialog(title, hint, requestCode,
        defaultValue)

    /**
     * Either button label can be left out, and a null label later makes MessageDialog skip that
     * button.
     */
    public fun actionGlobalMessageDialog(
      title: String,
      message: String,
      positiveButtonText: String? = null,
      negativeButtonText: String? = null,
    ): NavDirections = NavVaultDirections.actionGlobalMessageDialog(title, message,
        positiveButtonText, negativeButtonText)

    public fun actionGlobalExoViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalExoViewer(path)

    /**
     * With no arguments given, path, requestCode and pickerMessage are all passed on as null.
     */
    public fun actionGlobalVaultMain(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null,
    ): NavDirections = NavVaultDirections.actionGlobalVaultMain(path, requestCode, pickerMessage)

    public fun actionGlobalBookViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalBookViewer(path)

    public fun actionGlobalPdfViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalPdfViewer(path)

    public fun actionGlobalImageViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalImageViewer(path)
  }
}
