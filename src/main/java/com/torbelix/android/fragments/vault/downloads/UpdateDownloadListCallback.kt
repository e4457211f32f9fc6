/*
 * Refreshes the download manager fragment's list with a newly loaded set of downloads. Null
 * entries and a null list become empty, the adapter is redrawn, and the empty indicator follows
 * the adapter's item count.
 */
package com.torbelix.android.fragments.vault.downloads

import android.view.View
import com.torbelix.android.R
import com.torbelix.android.vault.fileinfo.DownloadFileInfo
import com.torbelix.android.vault.filemanager.FileManager

internal class UpdateDownloadListCallback(private val fragment: VaultDownloadManagerFragment) :
    FileManager.Callback<List<DownloadFileInfo>> {

    override fun onSuccess(downloadFiles: List<DownloadFileInfo>?) {
        fragment.adapter?.let {
            // A null result clears the list rather than keeping the old rows.
            it.setDownloadFileInfoList(downloadFiles?.filterNotNull() ?: emptyList())
            it.notifyDataSetChanged()
        }
        // show the empty indicator only when there is nothing in the list
        fragment.view?.findViewById<View>(R.id.empty_list_indicator)?.let {
            it.visibility = if (fragment.adapter!!.itemCount <= 0) View.VISIBLE else View.GONE
        }
    }

    override fun onFailure() {
    }
}
