/*
 * Shows the most recent files of one file system in a grid. It wraps the caller's listener so that
 * loading and opening follow rules specific to recent files. The wrapped loadData asks FileManager
 * for a fixed number of recent files. When more exist, it swaps the last slot for a pseudo item
 * that opens the full recent list through navigator. The nested adapter gives that pseudo item its
 * own layout and view type. Opening a local file that no longer exists shows a message, drops the
 * file from the recent list and reloads.
 */
package com.torbelix.android.fragments.vault.recents

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R
import com.torbelix.android.components.widgets.SectionedListAdapter
import com.torbelix.android.fragments.vault.MediaListAdapter
import com.torbelix.android.fragments.vault.MediaListView
import com.torbelix.android.fragments.vault.MediaListViewOptions
import com.torbelix.android.fragments.vault.utils.NavigationBar
import com.torbelix.android.vault.fileinfo.FileInfo
import com.torbelix.android.vault.filemanager.FileManager
import com.torbelix.android.vault.filemanager.FileManager.Callback
import com.torbelix.android.vault.filemanager.FileManager.FileSystem
import java.io.File
import java.util.ArrayList
import java.util.Date

/**
 * Special file list view for Recent files section
 */
class RecentListView : MediaListView {

    /**
     * Must be non-null by the time the user taps the expand item, because openFile force-unwraps
     * it.
     */
    var navigator     : NavigationBar.IMediaNavigator? = null
    /**
     * Optional view whose visibility follows whether any recent files exist: GONE when the total
     * count is zero, VISIBLE otherwise.
     */
    var container   : View? = null

    override fun createAdapter(viewOptions: MediaListViewOptions, heading: SectionedListAdapter.Heading?): MediaListAdapter {
        return RecentListAdapter(context, this, viewOptions, heading, this)
    }

    /**
     * Pseudo entry that is recognised by its type alone. Size 4 yields the text "+4".
     */
    class RecentExpandFileInfo(size: Int) : FileInfo("", FileInfo.Type.GENERIC_FILE,
            "+%d".format(size), 0, Date(0))

    override fun setListener(listener: MediaListListener) {
        super.setListener(object : MediaListListener {
            override fun loadData(callback: Callback<MutableList<FileInfo>>) {
                // Cap on how many recent entries the grid shows, including the expand item.
                val recentCount = resources.getInteger(R.integer.media_vault_recent_count)
                FileManager.getFor(context, fileSystem!!).listRecent(recentCount,
                        object: Callback<FileManager.RecentFiles> {
                            override fun onSuccess(recentFiles: FileManager.RecentFiles?) {
                                var files: MutableList<FileInfo>
                                var totalCount: Int
                                // A null result counts as no recent files, so the list is empty
                                // and the container is hidden.
                                if (recentFiles == null) {
                                    totalCount = 0
                                    files = ArrayList(0)
                                } else {
                                    totalCount = recentFiles.totalCount
                                    files = recentFiles.topFiles.toMutableList()
                                }
                                // With recentCount 10, totalCount 15 and 10 files, the file at
                                // index 9 is dropped and "+6" is added. The dropped file counts as
                                // hidden, hence the +1. This needs at least recentCount files
                                // whenever the total exceeds the cap.
                                if (totalCount > recentCount && files.isNotEmpty()) {
                                    files.removeAt(recentCount - 1)
                                    files.add(RecentExpandFileInfo(totalCount - recentCount + 1))
                                }
                                // Visibility depends on the total count reported, not on how many
                                // files were returned.
                                container?.run { visibility = if (totalCount > 0) VISIBLE else GONE }
                                callback.onSuccess(files)
                            }

                            override fun onFailure() = callback.onFailure()
                        })
            }

            // Thumbnail loading is passed to the caller's listener unchanged.
            override fun loadThumbnail(file: FileInfo, callback: Callback<Bitmap>): Runnable {
                return listener.loadThumbnail(file, callback)
            }

            override fun openFile(fileInfo: FileInfo) {
                if (fileInfo is RecentExpandFileInfo) {
                    // Needs both navigator and fileSystem to be set.
                    navigator!!.goToRecentFiles(fileSystem!!)
                } else {
                    // Existence is only checked on the LOCAL file system; entries from other
                    // systems go straight to the caller.
                    if (fileSystem == FileSystem.LOCAL && !File(fileInfo.path).exists()) {
                        handleInvalidFile(fileInfo.path)
                    } else {
                        listener.openFile(fileInfo)
                    }
                }
            }

            // The recent list only holds files, so folder clicks do nothing.
            override fun openFolder(fileInfo: FileInfo) = Unit
        })
    }

    /**
     * Helper function to handle invalid media files (files that were deleted externally)
     */
    fun handleInvalidFile(path: String) {
        // The message string is parsed as HTML with the file's bare name inserted.
        Snackbar.make(this, HtmlCompat.fromHtml(context.getString(
                com.torbelix.android.R.string.mv_recent_notfound, File(path).name),
                HtmlCompat.FROM_HTML_MODE_LEGACY), Snackbar.LENGTH_LONG).show()
        val fileSystem = fileSystem!!
        // The stale entry is cleared before the reload so that the refreshed list no longer
        // contains it.
        FileManager.getFor(context, fileSystem).clearInvalidRecent(path)
        reload(false, fileSystem)
    }

    /**
     * Special list adapter that shows first X recent files followed by an "expand" pseudo item
     */
    class RecentListAdapter(context: Context, listener: MediaListAdapter.MediaListClickListener,
                            viewOptions: MediaListViewOptions, heading: SectionedListAdapter.Heading?,
                            loader: MediaListAdapter.MediaThumbnailLoader?)
        : MediaListAdapter(context, listener, viewOptions, heading, loader) {

        companion object {
            // view type of the "expand" pseudo item
            private const val VIEW_TYPE_EXPAND = 6
        }

        //region Override
        override fun onCreateItemViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): MediaViewHolder {
            return when (viewType) {
                VIEW_TYPE_EXPAND -> MediaViewHolder(inflater.inflate(
                        R.layout.vault_list_item_recent_expand, parent, false))
                else -> super.onCreateItemViewHolder(inflater, parent, viewType)
            }
        }

        override fun getItemViewType(fileInfo: FileInfo) = when (fileInfo) {
            is RecentExpandFileInfo -> VIEW_TYPE_EXPAND
            else -> super.getItemViewType(fileInfo).let { base ->
                // base view type 5 is shown as view type 3 in the recent list
                when (base) {
                    // Because of this mapping, this adapter never asks onCreateItemViewHolder for
                    // type 5.
                    5 -> 3
                    else -> base
                }
            }
        }
        //endregion

    }

    /**
     * Every constructor applies the same defaults, so the view starts as a grid sorted newest
     * first without sections.
     */
    constructor(context: Context?) : super(context) { applyDefaultViewOptions() }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) { applyDefaultViewOptions() }

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) { applyDefaultViewOptions() }

    fun applyDefaultViewOptions() {
        setViewOptions(MediaListViewOptions(MediaListAdapter.ViewAs.GRID,
                MediaListAdapter.SortBy.TIME_NOSECT, MediaListAdapter.SortDirection.DESCENDING))
    }
}
