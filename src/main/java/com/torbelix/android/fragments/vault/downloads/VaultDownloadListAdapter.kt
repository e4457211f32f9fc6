/*
 * Shows a search-filtered list of download entries in a RecyclerView, one row per entry, with its
 * name, type icon and state. Each row shows either the finish time and state text, or a progress
 * bar with a cancel button, and offers pause, resume or retry buttons depending on the entry's
 * status. Clicks are passed to the click listener as the row's adapter position. Thumbnails for
 * finished downloads come from the thumbnail loader, and each holder keeps the load's canceller so
 * the next bind can stop it. Call setSearchQuery before setDownloadFileInfoList, because the
 * filter is applied only while the list is copied in; no method here calls notify*, so callers
 * must tell the RecyclerView about every change.
 */
package com.torbelix.android.fragments.vault.downloads

import android.content.Context
import android.graphics.Bitmap
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torbelix.android.R
import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.android.utils.TentaUtils
import com.torbelix.android.vault.fileinfo.DownloadFileInfo
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager

import java.util.Locale

class VaultDownloadListAdapter(
    private val context: Context,
    private val clickListener: DownloadItemClickListener,
    private val thumbnailLoader: DownloadItemThumbnailLoader
) :
    RecyclerView.Adapter<VaultDownloadListAdapter.DownloadItemHolder>() {

    /**
     * Holds only the entries that matched the query at the time setDownloadFileInfoList ran;
     * positions in this list are the indexes used by every other method and by both listener
     * interfaces.
     */
    private val downloadFileInfos: ArrayList<DownloadFileInfo> = ArrayList(0)
    private var searchQuery = ""

    /**
     * Returns null for any index outside the list, such as -1, instead of throwing.
     */
    fun getDownloadFileInfo(index: Int): DownloadFileInfo? {
        return try {
            downloadFileInfos[index]
        } catch (e: Exception) {
            val exceptionSupplier = { e }
            null
        }
    }

    /**
     * Returns -1 when the entry is absent; matching uses the entry's equals.
     */
    fun getIndexOf(downloadFileInfo: DownloadFileInfo): Int {
        return downloadFileInfos.indexOf(downloadFileInfo)
    }

    override fun getItemCount(): Int = downloadFileInfos.size

    /**
     * Inserts without checking the search query, and throws unless index is between 0 and the
     * current size.
     */
    fun insertDownloadFIleInfo(index: Int, downloadFileInfo: DownloadFileInfo) {
        downloadFileInfos.add(index, downloadFileInfo)
    }

    /**
     * Only the name is lowercased, so the query has to be lowercase already: "ph" matches
     * "Photo.JPG", but "PH" matches nothing. An empty query matches every name.
     */
    fun matchesSearchQuery(downloadFileInfo: DownloadFileInfo): Boolean {
        val name = downloadFileInfo.name
        return name.lowercase(Locale.getDefault()).contains(searchQuery)
    }

    /**
     * Replaces the entry in place and throws for an index outside the list.
     */
    fun setDownloadFileInfo(index: Int, downloadFileInfo: DownloadFileInfo) {
        downloadFileInfos[index] = downloadFileInfo
    }

    /**
     * Rebuilds the list from scratch, dropping entries that fail matchesSearchQuery; with an empty
     * query every entry is kept.
     */
    fun setDownloadFileInfoList(downloadFileInfoList: List<DownloadFileInfo>) {
        downloadFileInfos.clear()
        for (fileInfo in downloadFileInfoList) {
            if (matchesSearchQuery(fileInfo)) {
                downloadFileInfos.add(fileInfo)
            }
        }
    }

    fun setSearchQuery(searchQuery: String) {
        this.searchQuery = searchQuery
    }

    override fun onBindViewHolder(holder: DownloadItemHolder, position: Int) {
        val downloadFileInfo = downloadFileInfos[position]

        // Resets the icon on every bind, so a thumbnail left from the holder's previous item is
        // replaced; a new thumbnail appears only if its load succeeds.
        holder.icon.setImageResource(
            FileInfo.getFileType(downloadFileInfo.name).iconResource
        )

        holder.name.text = downloadFileInfo.name

        // RUNNING and PAUSED both count as active: they show progress and cancel and hide the
        // state text and finish time, and all other statuses do the reverse.
        val isActive = downloadFileInfo.status == IMetaFsOperation.Status.RUNNING
                || downloadFileInfo.status == IMetaFsOperation.Status.PAUSED
        if (isActive) {
            holder.state.visibility = View.GONE
            holder.lastModified.visibility = View.GONE
            holder.progressbar.visibility = View.VISIBLE
            holder.cancel.visibility = View.VISIBLE
        } else {
            holder.state.visibility = View.VISIBLE
            holder.lastModified.visibility = View.VISIBLE
            holder.progressbar.visibility = View.GONE
            holder.cancel.visibility = View.GONE
        }

        holder.resume.visibility =
            if (downloadFileInfo.status == IMetaFsOperation.Status.PAUSED) View.VISIBLE else View.GONE
        holder.pause.visibility =
            if (downloadFileInfo.status == IMetaFsOperation.Status.RUNNING) View.VISIBLE else View.GONE
        holder.retry.visibility =
            if (downloadFileInfo.status == IMetaFsOperation.Status.FAILED || downloadFileInfo.status == IMetaFsOperation.Status.CANCELLED) View.VISIBLE else View.GONE

        // Cancel a thumbnail load still pending from the holder's previous item
        holder.thumbnailLoadCanceller?.run()
        // Cleared so that a later bind cannot run an old canceller again when this bind starts no
        // new load.
        holder.thumbnailLoadCanceller = null
        when (downloadFileInfo.status) {
            IMetaFsOperation.Status.AWAITING -> holder.state.text =
                context.getString(R.string.dm_download_status_awaiting)
            // A negative percentage means the progress is unknown and shows an indeterminate bar;
            // for example, 42 shows a determinate bar at 42.
            IMetaFsOperation.Status.RUNNING, IMetaFsOperation.Status.PAUSED -> if (downloadFileInfo.percentage >= 0) {
                holder.progressbar.isIndeterminate = false
                holder.progressbar.progress = downloadFileInfo.percentage
            } else {
                holder.progressbar.isIndeterminate = true
            }
            IMetaFsOperation.Status.SUCCEEDED -> {
                holder.state.text = TentaUtils.formatFileSize(downloadFileInfo.size)
                val fileType = FileInfo.getFileType(downloadFileInfo.name)
                if (FileInfo.hasThumbnail(fileType)) {
                    // The loader looks the item up by position, not by entry; both callbacks clear
                    // the canceller once the load is over, and onSuccess may set a null bitmap.
                    holder.thumbnailLoadCanceller =
                        thumbnailLoader.loadThumbnail(position, object : FileManager.Callback<Bitmap> {
                            override fun onFailure() {
                                holder.thumbnailLoadCanceller = null
                            }

                            override fun onSuccess(bitmap: Bitmap?) {
                                holder.icon.setImageBitmap(bitmap)
                                holder.thumbnailLoadCanceller = null
                            }
                        })
                }
            }
            IMetaFsOperation.Status.FAILED -> holder.state.text =
                context.getString(R.string.dm_download_status_failed)
            IMetaFsOperation.Status.CANCELLED -> holder.state.text =
                context.getString(R.string.dm_download_status_cancelled)
            else -> {}
        }

        // Shows the locale's date format and time format joined by a space; a null finish time
        // writes an empty string so the row does not keep the text from its previous item.
        val downloadFinishTime = downloadFileInfo.finishTime
        if (downloadFinishTime != null) {
            val downloadFinishTimeFormatted =
                DateFormat.getDateFormat(context).format(downloadFinishTime) +
                    " " + DateFormat.getTimeFormat(context).format(downloadFinishTime)
            holder.lastModified.text = downloadFinishTimeFormatted
        } else {
            holder.lastModified.text = ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadItemHolder {
        val itemLayout =
            LayoutInflater.from(parent.context).inflate(R.layout.vault_download_list_item, parent, false)

        return DownloadItemHolder(itemLayout)
    }

    /**
     * Every method receives the adapter position of the clicked row, which can be -1 while the row
     * is being removed.
     */
    interface DownloadItemClickListener {
        fun openFile(downloadItemIndex: Int)
        fun onPause(downloadItemIndex: Int)
        fun onResume(downloadItemIndex: Int)
        fun onCancel(downloadItemIndex: Int)
        fun onRetry(downloadItemIndex: Int)
    }

    /**
     * Returns a Runnable that cancels the pending load, or null when there is nothing to cancel.
     */
    interface DownloadItemThumbnailLoader {
        fun loadThumbnail(
            downloadItemIndex: Int,
            callback: FileManager.Callback<Bitmap>
        ): Runnable?
    }

    inner class DownloadItemHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val icon: ImageView
        val name: TextView
        val resume: ImageView
        val pause: ImageView
        val cancel: ImageView
        val retry: ImageView
        val progressbar: ProgressBar

        /**
         * Non-null only while a thumbnail load started by the latest bind is pending.
         */
        var thumbnailLoadCanceller: Runnable? = null
        val state: TextView
        val lastModified: TextView

        init {
            // The row and the four action buttons share this one listener, and onClick tells them
            // apart by view id.
            itemView.setOnClickListener(this)
            icon = itemView.findViewById(R.id.iv_icon)
            name = itemView.findViewById(R.id.tv_name)
            resume = itemView.findViewById(R.id.iv_resume)
            pause = itemView.findViewById(R.id.iv_pause)
            cancel = itemView.findViewById(R.id.iv_cancel)
            retry = itemView.findViewById(R.id.iv_retry)
            progressbar = itemView.findViewById(R.id.pb_progress)
            state = itemView.findViewById(R.id.tv_state)
            lastModified = itemView.findViewById(R.id.tv_lastmodified)

            resume.setOnClickListener(this)
            pause.setOnClickListener(this)
            cancel.setOnClickListener(this)
            retry.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val downloadItemIndex = adapterPosition
            when (v.id) {
                R.id.iv_pause -> clickListener.onPause(downloadItemIndex)
                R.id.iv_resume -> clickListener.onResume(downloadItemIndex)
                R.id.iv_cancel -> clickListener.onCancel(downloadItemIndex)
                R.id.iv_retry -> clickListener.onRetry(downloadItemIndex)
                else -> clickListener.openFile(downloadItemIndex)
            }
        }
    }
}
