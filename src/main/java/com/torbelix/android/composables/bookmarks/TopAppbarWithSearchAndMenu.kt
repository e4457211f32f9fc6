/*
 * Builds a top-bar action row with a search button and a second button that either opens an
 * overflow menu or closes search, then emits a dropdown menu supplied by the caller. All state
 * lives with the caller: the flags arrive as parameters, and each tap reports the current flag
 * value back rather than a new one.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.iconTint

@Preview
@Composable
fun BookmarksAppBarPreview() {
    MaterialTheme {
        Row(
            modifier = Modifier
                .wrapContentSize(align = Alignment.TopEnd)
        )
        {

        }
    }
}

@Composable
fun TopAppbarWithSearchAndMenu(
    isSearchOpen: Boolean,
    onClickIconSearch: Function1<Boolean, Unit>,
    onClickCloseSearch: Function1<Boolean, Unit>,
    isExpanded: Boolean,
    onExpand: (Boolean) -> Unit,
    dropdownMenu: @Composable () -> Unit
) {
    Row(
        modifier = Modifier
            .wrapContentSize(align = Alignment.TopEnd),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (!isSearchOpen) {
            // This button is only composed while search is closed, so the value it passes to
            // onClickIconSearch is always false.
            IconButton(
                content = {
                    Icon(
                        imageVector = Icons.Filled.Search,
                        contentDescription = "Search",
                        tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f)
                    )
                },
                onClick = {
                    onClickIconSearch(isSearchOpen)
                }
            )
        }
        // In the close branch the argument is always true, because that branch only runs when
        // isSearchOpen is true.
        IconButton(
            onClick = {
                // While searching the button closes the search, otherwise it toggles the menu
                if (isSearchOpen) onClickCloseSearch(isSearchOpen)
                else {
                    // This passes the current expanded state, not its inverse, so the caller must
                    // flip it to open or close the menu.
                    onExpand(isExpanded)
                }
            }) {
            Icon(
                imageVector = if (isSearchOpen) {
                    Icons.Filled.Close
                } else {
                    Icons.Filled.MoreVert
                },
                contentDescription = null,
                tint = ASBTheme.iconTint
            )
        }
    }
    // This is invoked after the Row rather than inside it, so the caller's layout places the menu,
    // not this row.
    dropdownMenu.invoke()
}
