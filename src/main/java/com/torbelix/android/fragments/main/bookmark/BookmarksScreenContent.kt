/*
 * Renders the bookmarks screen for a BookmarksFragment, holding the folder contents and the
 * sectioning index in remembered Compose state. Folder content is collected from the bookmark view
 * model while the view is STARTED, and collection restarts when folderId changes. Screen events go
 * to fragment methods, and those that change the contents also receive the shared list.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.composables.bookmarks.BookmarksScreen
import com.torbelix.android.repo.main.models.BookmarkFolderWithContent
import kotlinx.coroutines.launch

internal class BookmarksScreenContent(val fragment: BookmarksFragment) {
  @Composable
  fun Content() {
    val list = remember { mutableStateListOf<BookmarkFolderWithContent>() }
    // Read from global props only on first composition; afterwards setSectioningOption updates it.
    // The !! throws if getInt returns null.
    var state: MutableState<Int> = remember {
        mutableStateOf(
            fragment.globalPropsViewModel.getInt("bookmark.sectioning", 0)!!)
      }
      // Out-of-range saved values fall back to the first sectioning option.
      fragment.bookmarkSectioning =
          if (state.value >= BookmarksFragment.BookmarkSectioning.values().size)
              // Runs on every recomposition, so fragment.bookmarkSectioning follows state.value
              // after each option change.
              BookmarksFragment.BookmarkSectioning.values()[0]
          else BookmarksFragment.BookmarkSectioning.values()[state.value]
      // A new folderId cancels the running collection and loads that folder instead.
      LaunchedEffect(fragment.folderId) {
      fragment.bookmarkViewModel
          .loadFolderContent(fragment.folderId)
          .let { flow ->
            val viewLifecycleOwner = fragment.viewLifecycleOwner
              // Collection is cancelled when the view drops below STARTED and restarted from
              // scratch on return.
              viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect {
                  // Clearing first keeps at most one folder in the list, the latest emitted.
                  list.clear()
                  list.add(it)
                }
              }
          }
      }
      // Nothing is drawn while the fragment has no view.
      fragment.view?.let {
        BookmarksScreen(
            view = it,
            activity = fragment.requireActivity(),
            viewModel = fragment.bookmarkViewModel,
            bookmarks = list,
            rootFolderId = fragment.bookmarkViewModel.rootId,
            isSyncActive = fragment.syncViewModel.isSyncOn(),
            openFolderId = fragment.folderId,
            sectioning = state.value,
            setSectioningOption = {
              state.value = it
              fragment.onSectioningOptionChanged(it)
            },
            onSectioningOptionsClicked = { fragment.onSectioningOptionsClicked(state) },
            onSortingOptionChanged = { fragment.onSortingOptionChanged(it, list) },
            onCreateSubfolder = { fragment.showAddSubfolder(null) },
            onZoneOptionsClicked = fragment::onCreateZoneContextualOptions,
            onSyncOptionsClicked = fragment::onSyncOptionsBarClicked,
            onMoreOptionsClicked = fragment::onMoreOptionsBarClicked,
            screen = fragment.screen,
            onLockSync = fragment::onLockSyncOptionClicked,
            onFolderRemoved = fragment::onFolderRemoved,
            onFolderEdit = fragment::onFolderEdit,
            onOpenBookmarkInZone = fragment::onOpenBookmarkInZone,
            onBookmarkRemoved = { bookmark -> fragment.removeBookmark(bookmark, list) },
            onContentContextMenu = fragment::onContentContextMenu)
      }
    }
  } // BookmarksScreenContent
