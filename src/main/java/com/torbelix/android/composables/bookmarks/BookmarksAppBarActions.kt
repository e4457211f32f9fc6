/*
 * Builds the bookmarks top bar from TopAppbarWithSearchAndMenu and a DropdownMenu of seven
 * entries; the caller owns all state except whether the menu is open. searchActive and
 * folderDialogVisible are the caller's MutableStates, written through the action objects, while
 * menuExpanded is local. Each entry's click first sets menuExpanded to false and then runs its
 * callback. The first three entries then also launch a scroll of listState to item 0 in
 * coroutineScope, which is not awaited, so the scroll is launched only after the callback has
 * returned.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.torbelix.android.ui.theme.ASBTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Actions of the bookmarks top bar: the search icon, and the menu with the sectioning, delete-all,
 * export, import, add-bookmark and add-folder entries. Sectioning and delete-all scroll the list
 * back to the top; add-folder opens the folder dialog.
 */
@Composable
internal fun BookmarksAppBarActions(
    searchActive: MutableState<Boolean>,
    deleteAllBookmarks: () -> Unit,
    reorderByTitle: () -> Unit,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    reorderByDomain: () -> Unit,
    exportBookmarks: () -> Unit,
    importBookmarks: () -> Unit,
    addNewBookmarks: () -> Unit,
    folderDialogVisible: MutableState<Boolean>
) {
    // remember keeps the flag across recompositions; it starts false, so the menu is closed on
    // first composition and again whenever this composable re-enters composition.
    val menuExpanded = remember { mutableStateOf(false) }
    // onExpand builds a new ToggleExpandedAction on every tap and calls it at once, so no action
    // object outlives the tap.
    TopAppbarWithSearchAndMenu(
        isSearchOpen = searchActive.value,
        onClickIconSearch = SearchOpenAction(searchActive),
        onClickCloseSearch = SetVisibleStateFalse(searchActive),
        isExpanded = menuExpanded.value,
        onExpand = { ToggleExpandedAction(menuExpanded)() },
    ) {
        // expanded and the top bar's isExpanded both read the same menuExpanded, so the two cannot
        // disagree.
        DropdownMenu(
            expanded = menuExpanded.value,
            onDismissRequest = CollapseExpandedAction(menuExpanded),
            modifier = Modifier.background(ASBTheme.colors.commonColors.dropdownMenuBackground)
        ) {
            DropdownMenuItem(
                onClick = CloseMenuThenClickAndScrollToTop(reorderByTitle, coroutineScope, menuExpanded, listState),
                content = ComposableSingletonsBookmarksScreen.`lambda-2`
            )
            DropdownMenuItem(
                onClick = CloseMenuThenClickAndScrollToTop(reorderByDomain, coroutineScope, menuExpanded, listState),
                content = ComposableSingletonsBookmarksScreen.`lambda-3`
            )
            DropdownMenuItem(
                onClick = CloseMenuThenClickAndScrollToTop(deleteAllBookmarks, coroutineScope, menuExpanded, listState),
                content = ComposableSingletonsBookmarksScreen.`lambda-4`
            )
            DropdownMenuItem(
                onClick = CloseMenuThenClick(menuExpanded, exportBookmarks),
                content = ComposableSingletonsBookmarksScreen.`lambda-5`
            )
            DropdownMenuItem(
                onClick = CloseMenuThenClick(menuExpanded, importBookmarks),
                content = ComposableSingletonsBookmarksScreen.`lambda-6`
            )
            DropdownMenuItem(
                onClick = CloseMenuThenClick(menuExpanded, addNewBookmarks),
                content = ComposableSingletonsBookmarksScreen.`lambda-7`
            )
            // Only this entry writes caller state directly: the flag is set to true after the menu
            // has been closed.
            DropdownMenuItem(
                onClick = CloseMenuThenClick(menuExpanded) { folderDialogVisible.value = true },
                content = ComposableSingletonsBookmarksScreen.`lambda-8`
            )
        }
    }
}
