/*
 * Navigation directions for the download settings screen. They hold one local action to the paths
 * screen, plus forwarders that return NavVaultDirections' graph-wide actions with their arguments
 * passed through unchanged. Code on this screen can then build every direction it needs from this
 * one object. The forwarders keep their targets' parameter defaults, for example null path,
 * request code and picker message for the vault main screen.
 */
package com.torbelix.android.fragments.vault.downloads

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.core.NavVaultDirections
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.vault.fileinfo.FileInfo

/**
 * The constructor is private, so no instance can be created and callers reach the directions only
 * through the companion functions.
 */
class VaultDownloadSettingsFragmentDirections private constructor() {
    /**
     * Each function builds a fresh NavDirections value on every call and holds no state between
     * calls.
     */
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id and an empty argument bundle, which
         * is all the paths screen needs, since it reads its paths from PathUtil itself.
         */
        fun actionVaultDownloadsettingsToPaths(): NavDirections = ActionOnlyNavDirections(
            R.id.action_vault_downloadsettings_to_paths
        )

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
