/*
 * Collects the global navigation actions that can be fired from the view-options dialog. Each
 * function passes its arguments unchanged to the matching NavVaultDirections function and returns
 * that NavDirections. Callers can therefore navigate from this dialog without referring to
 * NavVaultDirections directly.
 */
package com.torbelix.android.fragments.vault.dialogs

import androidx.navigation.NavDirections
import com.torbelix.android.core.NavVaultDirections
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.vault.fileinfo.FileInfo

/**
 * The private constructor blocks instances, so only the companion functions are usable.
 */
class ViewOptionsDialogDirections private constructor() {
   companion object {
      /**
       * All three arguments default to null, and those nulls are passed through as they are.
       */
      fun actionGlobalVaultMain(path: String? = null, requestCode: String? = null, pickerMessage: String? = null): NavDirections = NavVaultDirections.actionGlobalVaultMain(path, requestCode, pickerMessage)

      fun actionGlobalInputDialog(
         title: String,
         hint: String,
         requestCode: String,
         defaultValue: String? = null,
      ): NavDirections {
         return NavVaultDirections.actionGlobalInputDialog(title, hint, requestCode, defaultValue)
      }

      fun actionGlobalMessageDialog(
         title: String,
         message: String,
         positiveButtonText: String? = null,
         negativeButtonText: String? = null,
      ): NavDirections = NavVaultDirections.actionGlobalMessageDialog(title,message, positiveButtonText, negativeButtonText)

      /**
       * Takes the same three values that ViewOptionsDialogArgs holds, so the destination can read
       * them back with fromBundle.
       */
      fun actionGlobalViewOptionsDialog(
         viewType: Int,
         viewOptions: MediaListViewOptions,
         requestCode: String,
      ): NavDirections = NavVaultDirections.actionGlobalViewOptionsDialog(viewType, viewOptions, requestCode)

      fun actionGlobalWarningDialog(requestCode: String, fileInfo: FileInfo): NavDirections = NavVaultDirections.actionGlobalWarningDialog(requestCode, fileInfo)

      /**
       * Passes the array reference through; the navigation layer decides how it is stored.
       */
      fun actionGlobalDetailsDialog(path: String, fileList: Array<FileInfo>): NavDirections = NavVaultDirections.actionGlobalDetailsDialog(path, fileList)

      fun actionGlobalExoViewer(path: String): NavDirections = NavVaultDirections.actionGlobalExoViewer(path)

      fun actionGlobalBookViewer(path: String): NavDirections = NavVaultDirections.actionGlobalBookViewer(path)

      fun actionGlobalImageViewer(path: String): NavDirections = NavVaultDirections.actionGlobalImageViewer(path)

      fun actionGlobalPdfViewer(path: String): NavDirections = NavVaultDirections.actionGlobalPdfViewer(path)

   }
}
