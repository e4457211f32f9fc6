/*
 * Exposes the app's global navigation actions from the details dialog's scope. Each call is
 * forwarded, with its arguments unchanged, to the matching NavVaultDirections function, and the
 * NavDirections it builds is returned. The class has a private constructor and holds no state, so
 * callers use only the companion functions; handing the result to a NavController is left to the
 * caller.
 */
package com.torbelix.android.fragments.vault.dialogs

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.torbelix.android.core.NavVaultDirections
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.vault.fileinfo.FileInfo

@StabilityInferred(parameters = 0) class DetailsDialogDirections private constructor() {
  companion object {
    fun actionGlobalDetailsDialog(path: String, fileList: Array<FileInfo>):
        NavDirections = NavVaultDirections.actionGlobalDetailsDialog(path, fileList)

    fun actionGlobalImageViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalImageViewer(path)

    fun actionGlobalExoViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalExoViewer(path)

    fun actionGlobalPdfViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalPdfViewer(path)

    fun actionGlobalBookViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalBookViewer(path)

    fun actionGlobalViewOptionsDialog(
        viewType: Int,
        viewOptions: MediaListViewOptions,
        requestCode: String,
    ): NavDirections = NavVaultDirections.actionGlobalViewOptionsDialog(viewType, viewOptions,
        requestCode)

    /**
     * When defaultValue is null, InputDialog clears its text field instead of prefilling it.
     */
    fun actionGlobalInputDialog(
        title: String,
        hint: String,
        requestCode: String,
        defaultValue: String? = null,
    ): NavDirections = NavVaultDirections.actionGlobalInputDialog(title, hint, requestCode,
        defaultValue)

    /**
     * Only the button texts are optional here; the title and the message must be given.
     */
    fun actionGlobalMessageDialog(
        title: String,
        message: String,
        positiveButtonText: String? = null,
        negativeButtonText: String? = null,
    ): NavDirections = NavVaultDirections.actionGlobalMessageDialog(title, message,
        positiveButtonText, negativeButtonText)

    fun actionGlobalWarningDialog(requestCode: String, fileInfo: FileInfo):
        NavDirections = NavVaultDirections.actionGlobalWarningDialog(requestCode,
        fileInfo)

    /**
     * All three arguments default to null, so actionGlobalVaultMain() with no arguments is a valid
     * call.
     */
    fun actionGlobalVaultMain(
        path: String? = null,
        requestCode: String? = null,
        pickerMessage: String? = null,
    ): NavDirections = NavVaultDirections.actionGlobalVaultMain(path, requestCode,
        pickerMessage)
  }
}
