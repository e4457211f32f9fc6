/*
 * Lists the global navigation actions that can start from the download manager screen. Each one
 * forwards its arguments unchanged to the matching NavVaultDirections action and returns its
 * NavDirections, so the destinations and argument handling live there. The private constructor
 * means the actions are reached only through the companion. Nullable parameters default to null,
 * so callers can leave out optional values.
 */
package com.torbelix.android.fragments.vault.downloads

import androidx.navigation.NavDirections

import com.torbelix.android.core.NavVaultDirections
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.vault.fileinfo.FileInfo

public class VaultDownloadManagerFragmentDirections private constructor() {
    companion object {
        @Suppress("CAST_NEVER_SUCCEEDS")
        public fun actionGlobalImageViewer(path: String): NavDirections =
                NavVaultDirections.actionGlobalImageViewer(path)

        @Suppress("CAST_NEVER_SUCCEEDS")
        public fun actionGlobalPdfViewer(path: String): NavDirections =
                NavVaultDirections.actionGlobalPdfViewer(path)

        @Suppress("CAST_NEVER_SUCCEEDS")
        public fun actionGlobalExoViewer(path: String): NavDirections =
                NavVaultDirections.actionGlobalExoViewer(path)

        @Suppress("CAST_NEVER_SUCCEEDS")
        public fun actionGlobalBookViewer(path: String): NavDirections =
                NavVaultDirections.actionGlobalBookViewer(path)

        /**
         * All three arguments are optional; calling it with none passes three nulls to
         * NavVaultDirections.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        public fun actionGlobalVaultMain(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null
        ): NavDirections = NavVaultDirections.actionGlobalVaultMain(path, requestCode, pickerMessage)

        /**
         * Title and message are required; either button text may be left out and is passed on as
         * null.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        public fun actionGlobalMessageDialog(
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

        /**
         * Only defaultValue is optional; title, hint and requestCode must always be given.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        public fun actionGlobalInputDialog(
            title: String,
            hint: String,
            requestCode: String,
            defaultValue: String? = null
        ): NavDirections = NavVaultDirections.actionGlobalInputDialog(title, hint, requestCode, defaultValue)

        /**
         * The array is handed on as the same reference, together with the path.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        public fun actionGlobalDetailsDialog(path: String, fileList: Array<FileInfo>):
                NavDirections = NavVaultDirections.actionGlobalDetailsDialog(path, fileList)

        @Suppress("CAST_NEVER_SUCCEEDS")
        public fun actionGlobalViewOptionsDialog(
            viewType: Int,
            viewOptions: MediaListViewOptions,
            requestCode: String
        ): NavDirections = NavVaultDirections.actionGlobalViewOptionsDialog(
        viewType,
        viewOptions,
        requestCode
        )

        /**
         * Takes a single FileInfo, unlike the details dialog, which takes an array.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        public fun actionGlobalWarningDialog(requestCode: String, fileInfo: FileInfo): NavDirections =
                NavVaultDirections.actionGlobalWarningDialog(requestCode, fileInfo)
    }
}
