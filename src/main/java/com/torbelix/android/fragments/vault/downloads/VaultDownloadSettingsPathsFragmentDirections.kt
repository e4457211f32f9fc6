/*
 * Navigation directions for the download-paths screen. The object has no local actions and only
 * forwards to NavVaultDirections' graph-wide actions, with the arguments passed through unchanged.
 * The paths fragment uses actionGlobalVaultMain with a starting path, a request code and a picker
 * message to open the vault main screen as a folder picker. The result of that pick comes back to
 * the fragment under the same request code.
 */
package com.torbelix.android.fragments.vault.downloads

import androidx.navigation.NavDirections
import com.torbelix.android.core.NavVaultDirections
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.vault.fileinfo.FileInfo

/**
 * The constructor is private, so the directions are reachable only through the companion
 * functions.
 */
class VaultDownloadSettingsPathsFragmentDirections private constructor() {
	/**
	 * Each function returns a new NavDirections value built by NavVaultDirections and keeps no
	 * state of its own.
	 */
	companion object {
		/** Same as [NavVaultDirections.actionGlobalDetailsDialog] */
		fun actionGlobalDetailsDialog(path: String, fileList: Array<FileInfo>): NavDirections =
			NavVaultDirections.actionGlobalDetailsDialog(path, fileList)


		/** Same as [NavVaultDirections.actionGlobalMessageDialog] */
		fun actionGlobalMessageDialog(
			title: String,
			message: String,
			positiveButtonText: String? = null,
			negativeButtonText: String? = null
		): NavDirections =
			NavVaultDirections.actionGlobalMessageDialog(title, message, positiveButtonText, negativeButtonText)


		/** Same as [NavVaultDirections.actionGlobalInputDialog] */
		fun actionGlobalInputDialog(title: String, hint: String, requestCode: String, defaultValue: String? = null): NavDirections =
			NavVaultDirections.actionGlobalInputDialog(title, hint, requestCode, defaultValue)


		/** Same as [NavVaultDirections.actionGlobalVaultMain] */
		fun actionGlobalVaultMain(path: String? = null, requestCode: String? = null, pickerMessage: String? = null): NavDirections =
			NavVaultDirections.actionGlobalVaultMain(path, requestCode, pickerMessage)


		/** Same as [NavVaultDirections.actionGlobalWarningDialog] */
		fun actionGlobalWarningDialog(requestCode: String, fileInfo: FileInfo): NavDirections =
			NavVaultDirections.actionGlobalWarningDialog(requestCode, fileInfo)


		/** Same as [NavVaultDirections.actionGlobalViewOptionsDialog] */
		fun actionGlobalViewOptionsDialog(viewType: Int, viewOptions: MediaListViewOptions, requestCode: String): NavDirections =
			NavVaultDirections.actionGlobalViewOptionsDialog(viewType, viewOptions, requestCode)


		/** Same as [NavVaultDirections.actionGlobalExoViewer] */
		fun actionGlobalExoViewer(path: String): NavDirections =
			NavVaultDirections.actionGlobalExoViewer(path)


		/** Same as [NavVaultDirections.actionGlobalImageViewer] */
		fun actionGlobalImageViewer(path: String): NavDirections =
			NavVaultDirections.actionGlobalImageViewer(path)


		/** Same as [NavVaultDirections.actionGlobalPdfViewer] */
		fun actionGlobalPdfViewer(path: String): NavDirections =
			NavVaultDirections.actionGlobalPdfViewer(path)


		/** Same as [NavVaultDirections.actionGlobalBookViewer] */
		fun actionGlobalBookViewer(path: String): NavDirections =
			NavVaultDirections.actionGlobalBookViewer(path)
	}
}
