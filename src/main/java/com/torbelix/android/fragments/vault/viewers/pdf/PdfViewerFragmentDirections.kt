/*
 * Each companion function passes its arguments unchanged to the same-named function of
 * NavVaultDirections and returns the NavDirections it builds. This lets the PDF viewer reach those
 * destinations through its own directions class. The only logic here is the nullable parameters,
 * which default to null and are forwarded as given.
 */
package com.torbelix.android.fragments.vault.viewers.pdf

import androidx.navigation.NavDirections
import com.torbelix.android.core.NavVaultDirections
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.vault.fileinfo.FileInfo

class PdfViewerFragmentDirections {
    companion object {
        fun actionGlobalBookViewer(path: String): NavDirections = com.torbelix.android.core.NavVaultDirections.actionGlobalBookViewer(path)

        fun actionGlobalDetailsDialog(path: String, fileList: Array<FileInfo>): NavDirections = NavVaultDirections.actionGlobalDetailsDialog(path, fileList)

        fun actionGlobalExoViewer(path: String): NavDirections = NavVaultDirections.actionGlobalExoViewer(path)

        fun actionGlobalImageViewer(path: String): NavDirections = NavVaultDirections.actionGlobalImageViewer(path)

        /**
         * defaultValue may be left out, and it then reaches the input dialog as null.
         */
        fun actionGlobalInputDialog(
            title: String,
            hint: String,
            requestCode: String,
            defaultValue: String? = null
        ): NavDirections = NavVaultDirections.actionGlobalInputDialog(title, hint, requestCode, defaultValue)

        /**
         * Both button texts are optional and reach the message dialog as null when left out.
         */
        fun actionGlobalMessageDialog(
            title: String,
            message: String,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null
        ): NavDirections = NavVaultDirections.actionGlobalMessageDialog(title, message, positiveButtonText, negativeButtonText)

        fun actionGlobalPdfViewer(path: String): NavDirections = NavVaultDirections.actionGlobalPdfViewer(path)

        /**
         * All three arguments are optional, so a bare call forwards three nulls.
         */
        fun actionGlobalVaultMain(
            path: String? = null,
            requestCode: String? = null,
            pickerMessage: String? = null
        ): NavDirections = NavVaultDirections.actionGlobalVaultMain(path, requestCode, pickerMessage)

        /**
         * viewType is a plain Int passed straight through, so no check is made here on which
         * values are valid.
         */
        fun actionGlobalViewOptionsDialog(
            viewType: Int,
            viewOptions: MediaListViewOptions,
            requestCode: String
        ): NavDirections = NavVaultDirections.actionGlobalViewOptionsDialog(viewType, viewOptions, requestCode)

        fun actionGlobalWarningDialog(requestCode: String, fileInfo: FileInfo): NavDirections = NavVaultDirections.actionGlobalWarningDialog(requestCode, fileInfo)
    }
}
