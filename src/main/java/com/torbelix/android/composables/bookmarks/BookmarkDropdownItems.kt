/*
 * Builds the bookmark context-menu rows as a ColumnScope content lambda: a non-folder bookmark
 * gets four items, while a folder gets only the last two. Each row's click is a
 * CollapseThenCallback, so the shared expanded state is set to false before the matching action
 * runs.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.torbelix.android.repo.main.models.BookmarkModel

/**
 * Composes the bookmark dropdown menu items.
 */
internal class BookmarkDropdownItems(private val bookmark: BookmarkModel,
                                     private val expanded: MutableState<Boolean>,
                                     private val onFirstAction: () -> Unit,
                                     private val onSecondAction: () -> Unit,
                                     private val onThirdAction: () -> Unit,
                                     private val onFourthAction: () -> Unit) :
    @Composable (ColumnScope) -> Unit{
  @Composable
  override operator fun invoke(scope: ColumnScope) {
    // Folders skip the first two rows; for isFolder = true, only onThirdAction and onFourthAction
    // can be reached.
    if (!bookmark.isFolder) {
      // remember, keyed on expanded and the action, keeps the same click object across
      // recompositions and rebuilds it only when either key changes.
      DropdownMenuItem(onClick = remember(expanded, onFirstAction) { CollapseThenCallback(onFirstAction, expanded) },
          content = ComposableSingletonsBookmarksScreen.`lambda-10`)
      DropdownMenuItem(onClick = remember(expanded, onSecondAction) { CollapseThenCallback(onSecondAction, expanded) },
          content = ComposableSingletonsBookmarksScreen.`lambda-11`)
    }
    DropdownMenuItem(onClick = remember(expanded, onThirdAction) { CollapseThenCallback(onThirdAction, expanded) },
        content = ComposableSingletonsBookmarksScreen.`lambda-12`)
    DropdownMenuItem(onClick = remember(expanded, onFourthAction) { CollapseThenCallback(onFourthAction, expanded) },
        content = ComposableSingletonsBookmarksScreen.`lambda-13`)
  }
}
