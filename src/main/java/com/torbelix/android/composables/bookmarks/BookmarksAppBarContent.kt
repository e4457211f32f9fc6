/*
 * Renders a Material top app bar whose title slot holds a search field, whose leading slot holds a
 * navigation icon and whose trailing slot holds a row of bookmark actions. The search-activity,
 * query-text and folder-dialog states are stored at construction and passed unchanged to the child
 * content. Writes made inside one child are therefore seen by the others and by whoever created
 * the states. The list scroll state and coroutine scope go only to the actions, together with the
 * reorder, import, export, add and delete callbacks.
 */
package com.torbelix.android.composables.bookmarks

import android.view.View
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import com.torbelix.android.ui.theme.ASBTheme
import kotlinx.coroutines.CoroutineScope
import me.onebone.toolbar.CollapsingToolbarScope

internal class BookmarksAppBarContent(
    private val searchActive: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val searchTextState: MutableState<TextFieldValue>,
    private val view: View,
    private val deleteAllBookmarks: () -> Unit,
    private val reorderByTitle: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val reorderByDomain: () -> Unit,
    private val exportBookmarks: () -> Unit,
    private val importBookmarks: () -> Unit,
    private val addNewBookmarks: () -> Unit,
    private val folderDialogVisible: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: CollapsingToolbarScope) {
        val primary = ASBTheme.colors.primary
        // Title and navigation content are built and then invoked at once inside their slots. A
        // new holder object is therefore created each time that slot recomposes.
        TopAppBar(
            title = {
                SearchBarContent(
                    isSearchActive = searchActive,
                    focusRequester = focusRequester,
                    queryState = searchTextState
                )()
            },
            navigationIcon = {
                NavigationIconContent(view = view)()
            },
            actions = {
                BookmarksAppBarActions(
                    searchActive = searchActive,
                    deleteAllBookmarks = deleteAllBookmarks,
                    reorderByTitle = reorderByTitle,
                    coroutineScope = coroutineScope,
                    listState = listState,
                    reorderByDomain = reorderByDomain,
                    exportBookmarks = exportBookmarks,
                    importBookmarks = importBookmarks,
                    addNewBookmarks = addNewBookmarks,
                    folderDialogVisible = folderDialogVisible
                )
            },
            backgroundColor = primary
        )
    }
}
