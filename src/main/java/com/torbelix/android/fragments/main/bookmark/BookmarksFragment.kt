/*
 * Shows one bookmark folder as a Compose screen and routes each user action back into the fragment
 * through small action objects. The folder's content is collected from BookmarkViewModel into a
 * snapshot list that the screen observes. Deletion is deferred: removeBookmark drops the item from
 * that list, buffers it and offers undo through a snackbar. commitPendingDeletion then performs
 * the repository delete and schedules a bookmark sync when the snackbar closes, another delete
 * starts or the fragment pauses. Opening a bookmark hands its URL to the activity-scoped
 * MainContentViewModel and pops back to the main destination.
 */
package com.torbelix.android.fragments.main.bookmark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.bookmarks.BookmarksScreen
import com.torbelix.android.foreground.MainContentViewModel
import com.torbelix.android.repo.main.BookmarkViewModel
import com.torbelix.android.repo.main.CardsViewModel
import com.torbelix.android.repo.main.SyncViewModel
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.repo.main.models.Zone
import com.torbelix.android.repo.props.GlobalPropsViewModel
import com.torbelix.android.sync.repo.SyncDataTypes
import com.torbelix.android.ui.theme.ASBTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@AndroidEntryPoint
class BookmarksFragment : Hilt_BookmarksFragment() {

    /**
     * Ordinals are what get stored under "bookmark.sectioning", so TITLE is 0 and DOMAIN is 1.
     */
    enum class BookmarkSectioning { TITLE, DOMAIN }

    companion object

    // Fragment args:
    var zone: Zone? = null
    /**
     * Overwritten in createView from the navigation arguments, so the 0 default only holds before
     * the view exists.
     */
    var folderId: Long = 0

    // Deleted bookmark buffer used for undo:
    private var removedBookmark: BookmarkModel? = null

    /**
     * Assigned in onViewCreated, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var bookmarkSectioning: BookmarkSectioning

    // Modeled data:
    internal val globalPropsViewModel: GlobalPropsViewModel by viewModels()
    internal val cardsViewModel: CardsViewModel by viewModels()
    internal val bookmarkViewModel: BookmarkViewModel by viewModels()
    /**
     * Scoped to the activity so the main screen, sharing that activity, receives the content
     * proposed by openBrowser.
     */
    val mainContentViewModel: MainContentViewModel by activityViewModels()
    /**
     * Assigned in createView; commitPendingDeletion relies on it, which holds because onPause can
     * only follow view creation.
     */
    lateinit var syncViewModel: SyncViewModel

    override val layoutResource: Int get() = R.layout.fr_bookmarks

    override val currentDestinationId: Int get() = R.id.nav_bookmarks

    override val screen: TrackedScreen get() = TrackedScreen.BookmarksList

    override val themeResource: Int get() = R.style.TentaTheme_DarkActionBar

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)

        // Uses the activity as store, so this is the same SyncViewModel instance other fragments
        // of the activity see.
        syncViewModel = ViewModelProvider(requireActivity())[SyncViewModel::class.java]

        folderId = BookmarksFragmentArgs.fromBundle(requireArguments()).folderId

        // The shown folder's content, refreshed from the repository while the view is started.
        val bookmarks = mutableStateListOf<BookmarkModel>()
        // Runs on the view lifecycle's scope, so collection stops when the view is destroyed
        // rather than when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.collectLifecycleAware(bookmarkViewModel.loadFolderContent(folderId), bookmarks)
        }

        // Set compose content
        view.findViewById<ComposeView>(R.id.compose_view_bookmarks).setContent {
            ASBTheme {
                // Seeded from the stored sectioning ordinal; the reorder actions write it back.
                val sectioning = remember { mutableStateOf(globalPropsViewModel.getInt("bookmark.sectioning", 0)!!) }
                BookmarksScreen(
                    view = view,
                    fragmentActivity = requireActivity(),
                    bookmarkViewModel = bookmarkViewModel,
                    bookmarks = bookmarks,
                    folderId = folderId,
                    isSelectionMode = false,
                    bottomInset = folderId,
                    sortOrder = sectioning.value,
                    reorderByTitle = ReorderTitleAction(this, sectioning),
                    reorderByDomain = ReorderByDomain(this, sectioning),
                    deleteAllBookmarks = DeleteAllBookmarks(this, bookmarks),
                    exportBookmarks = ExportBookmarks(this),
                    importBookmarks = ImportBookmarks(this),
                    addNewBookmarks = AddBookmark(this),
                    addNewFolder = AddFolder(this),
                    screen = screen,
                    bookmarkOpenIn = OpenInSelectMode(this),
                    onOpenInZoneSelected = OpenInZone(this),
                    bookmarkAddShortcut = AddShortcut(this),
                    bookmarkEdit = EditBookmark(this),
                    bookmarkDelete = DeleteBookmark(this, bookmarks),
                    onBookmarkClick = OpenBookmark(this)
                )
            }
        }

        return view
    }

    /**
     * User left the fragment. Commit any pending deletion if needed.
     */
    override fun onPause() {
        // Makes a buffered deletion final before leaving; a later undo tap then finds the buffer
        // cleared and does nothing.
        commitPendingDeletion()
        super.onPause()
    }

    /**
     * Commit the ongoing operation.
     * No operation if no pending deletion.
     */
    fun commitPendingDeletion() {

        // No operation if no pending deletion:
        removedBookmark?.apply {
            // Actually delete the bookmark:
            if (isFolder) deleteFolder(id)
            else bookmarkViewModel.deleteBookmark(id)

            // Clear buffer:
            removedBookmark = null

            // Propagate update:
            syncViewModel.scheduleUpdate(syncViewModel.getDefaultSyncTargetZoneId()!!, SyncDataTypes.SYNC_DATATYPE_BOOKMARKS)
        }
    }

    /**
     * Open the specified bookmark
     */
    fun openBrowser(model: BookmarkModel?, vararg fromZones: Zone?) {
        // A null model or a blank URL returns without navigating or proposing anything.
        if (model == null || StringUtils.isBlank(model.url)) {
            return
        }

        // Get the target zone for opening the website:
        val toZone = if (fromZones.isNotEmpty()) fromZones[0] else zone

        // With no zone passed, toZone falls back to the zone delivered in onViewCreated; if none
        // has arrived yet, the !! throws. popBackStack with false keeps nav_main itself on the
        // stack.
        mainContentViewModel?.let {
            it.proposeContent(toZone!!.id, model.url)
            popBackStack(R.id.nav_main, false)
        }
    }

    /**
     * Delete the specified folder with its whole content.
     */
    fun deleteFolder(id: Long) {
        // Depth-first: for folder A holding bookmark b and folder C with bookmark d, the deletes
        // run d, C, b, then A. A null folder content throws through the !!.
        for (item in bookmarkViewModel.getFolderContent(id)!!.content) {
            if (item.isFolder) deleteFolder(item.id)
            else bookmarkViewModel.deleteBookmark(item.id)
        }
        bookmarkViewModel.deleteBookmark(id)
    }

    internal fun exportBookmarks() {
        Toast.makeText(requireContext(), R.string.uc, Toast.LENGTH_SHORT).show()
    }

    internal fun selectFileToImport() {
        Toast.makeText(requireContext(), R.string.uc, Toast.LENGTH_SHORT).show()
    }

    /**
     * Passing the zone as the vararg makes it win over the fragment's own zone in openBrowser.
     */
    internal fun onOpenInZoneSelected(model: BookmarkModel, zone: Zone) {
        openBrowser(model, zone)
    }

    internal fun openEditor(model: BookmarkModel?) {
        // Passes the current folder together with the model, which is nullable here.
        navigate(BookmarksFragmentDirections.actionBookmarksToBookmarkeditor(folderId, model))
    }

    /**
     * Remove the bookmark from the list and keep it pending until the undo snackbar goes away.
     */
    internal fun removeBookmark(bookmark: BookmarkModel, list: MutableList<BookmarkModel>, view: View) {
        // Committing first keeps at most one bookmark buffered, so an earlier pending delete
        // becomes final once a second one starts.
        commitPendingDeletion()
        list.remove(bookmark)
        removedBookmark = bookmark
        val snackbar = Snackbar.make(
            view, getString(R.string.msg_deleted, bookmark.title), Snackbar.LENGTH_LONG
        )
        snackbar.setAction(R.string.undo) {
            // A deletion already committed, e.g. on pause, is not restored
            if (removedBookmark !== bookmark) return@setAction
            list.add(bookmark)
            removedBookmark = null
        }
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // ACTION means undo was tapped and the bookmark restored. CONSECUTIVE means a
                // newer delete already committed this one through removeBookmark. Timeout, swipe
                // and other dismissals commit.
                if (event != Snackbar.Callback.DISMISS_EVENT_ACTION && event != Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE) {
                    commitPendingDeletion()
                }
            }
        })
        snackbar.show()
    }

    internal fun switchOrder(sectioning: BookmarkSectioning) {
        // Only the ordinal is persisted, e.g. DOMAIN stores 1.
        globalPropsViewModel.set("bookmark.sectioning", sectioning.ordinal)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = BookmarksFragmentArgs.fromBundle(requireArguments())

        // Observe zone changes
        val zoneChanges = zoneViewModel.loadZoneChanges(args.zoneId)
        // Takes one value each time the view reaches STARTED, so zone is refreshed on every return
        // to the foreground rather than continuously.
        viewLifecycleOwner.collectOnceLifecycleAware(zoneChanges) { zone = it }

        // Determine sectioning type:
        bookmarkSectioning = globalPropsViewModel.getInt("bookmark.sectioning", 0)!!.let { value ->
            when {
                // An ordinal at or above the enum size falls back to TITLE: a stored 5 gives
                // TITLE, while a stored 1 gives DOMAIN.
                value >= BookmarkSectioning.values().size -> BookmarkSectioning.values()[0]
                else -> BookmarkSectioning.values()[value]
            }
        }
    }
}
