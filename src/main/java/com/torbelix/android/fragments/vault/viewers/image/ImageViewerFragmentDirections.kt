/*
 * Gives the image viewer screen its navigation actions. Each call is forwarded, with the same
 * arguments in the same order, to the matching function on NavVaultDirections, and that
 * NavDirections is returned. The private constructor leaves the companion functions as the only
 * entry points.
 */
package com.torbelix.android.fragments.vault.viewers.image

import androidx.navigation.NavDirections
import com.torbelix.android.core.NavVaultDirections
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.vault.fileinfo.FileInfo

class ImageViewerFragmentDirections private constructor() {
  companion object {
    /**
     * All three arguments default to null, so actionGlobalVaultMain() can be called with none.
     */
    fun actionGlobalVaultMain(
      path: String? = null,
      requestCode: String? = null,
      pickerMessage: String? = null
    ): NavDirections = NavVaultDirections.actionGlobalVaultMain(
        path,
        requestCode,
        pickerMessage
      )

    fun actionGlobalDetailsDialog(path: String, fileList: Array<FileInfo>): NavDirections =
        NavVaultDirections.actionGlobalDetailsDialog(path, fileList)

    /**
     * Only defaultValue is optional here; title, hint and requestCode must be given.
     */
    fun actionGlobalInputDialog(
      title: String,
      hint: String,
      requestCode: String,
      defaultValue: String? = null
    ): NavDirections = NavVaultDirections.actionGlobalInputDialog(
        title,
        hint,
        requestCode,
        defaultValue
      )

    /**
     * Both button texts default to null when omitted.
     */
    fun actionGlobalMessageDialog(
      title: String,
      message: String,
      positiveButtonText: String? = null,
      negativeButtonText: String? = null
    ): NavDirections = NavVaultDirections.actionGlobalMessageDialog(
        title,
        message,
        positiveButtonText,
        negativeButtonText
      )

    fun actionGlobalViewOptionsDialog(
      viewType: Int,
      viewOptions: MediaListViewOptions,
      requestCode: String
    ): NavDirections = NavVaultDirections.actionGlobalViewOptionsDialog(
        viewType,
        viewOptions,
        requestCode
      )

    fun actionGlobalWarningDialog(requestCode: String, fileInfo: FileInfo): NavDirections =
        NavVaultDirections.actionGlobalWarningDialog(requestCode, fileInfo)

    /**
     * The viewer actions below each take just a path string, the same value
     * ImageViewerFragmentArgs carries for the image viewer.
     */
    fun actionGlobalImageViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalImageViewer(path)

    fun actionGlobalPdfViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalPdfViewer(path)

    fun actionGlobalBookViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalBookViewer(path)

    fun actionGlobalExoViewer(path: String): NavDirections =
        NavVaultDirections.actionGlobalExoViewer(path)
  }
}
