/*
 * Turns a vault delete result into a snack on the fragment, with a message and a file count.
 */
package com.torbelix.android.fragments.vault

import com.torbelix.android.R
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager

private class DeleteResultSnackCallback(val fragment: VaultMainFragment,
                                        val files: MutableList<FileInfo?>) : FileManager.Callback<List<FileInfo?>?> {

    override fun onFailure() {
        fragment.showSnack(false, R.string.mv_delete_fails, files.size)
    }

    override fun onSuccess(failedFiles: List<FileInfo?>?) {
        // A null or empty failedFiles means every file was deleted; otherwise the failed files go
        // back into the list view, which must not be null here.
        failedFiles?.takeIf(List<*>::isNotEmpty)?.let {
            fragment.mediaListView!!.add(it)
            fragment.showSnack(false, R.string.mv_delete_fails, it.size)
        } ?: fragment.showSnack(false, R.string.mv_delete_result, files.size)
    }
}
