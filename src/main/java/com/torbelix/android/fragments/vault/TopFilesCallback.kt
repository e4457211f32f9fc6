/*
 * Adapts a recent-files callback to one that expects a file list, forwarding failures unchanged
 * and passing on only the top files.
 */
package com.torbelix.android.fragments.vault

import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager

private class TopFilesCallback(val callback: FileManager.Callback<List<FileInfo?>?>)
    : FileManager.Callback<FileManager.RecentFiles?> {

    override fun onFailure() {
        callback.onFailure()
    }

    override fun onSuccess(recentFiles: FileManager.RecentFiles?) {
        // A null result calls neither callback.
        recentFiles?.let { callback.onSuccess(it.topFiles) }
    }
}
