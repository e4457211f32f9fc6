/*
 * Gives code on the input dialog a set of actions to destinations shared across the vault graph.
 * Each companion function passes its arguments unchanged to the function of the same name on
 * NavVaultDirections and returns the NavDirections it builds. Nothing is held between calls, so
 * the functions can be called in any order.
 */
package com.torbelix.android.fragments.vault.dialogs

import androidx.navigation.NavDirections
import com.torbelix.android.core.NavVaultDirections
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.vault.fileinfo.FileInfo

/**
 * The private constructor leaves the companion functions as the only way to use this type.
 */
public class InputDialogDirections private constructor() {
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
     * defaultValue may be omitted, in which case null is forwarded.
     */
    public fun actionGlobalInputDialog(
      title: String,
      hint: String,
      requestCode: String,
      defaultValue: String? = null,
    ): NavDirections = NavVaultDirections.actionGlobalInputDialog(title, hint, requestCode,
        defaultValue)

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
     * All three arguments are optional and forwarded as null when left out, so a call with no
     * arguments is valid.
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
