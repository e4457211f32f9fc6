/*
 * Supplies the label for the menu entry that sections the bookmarks list by title, as one line of
 * themed text.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.textSecondary

/**
 * Same shape as the domain entry; only the string resource differs. Keep the two in step when
 * changing the styling.
 */
internal val SortByTitleMenuItemLambda: @Composable RowScope.() -> Unit = {

    Text(
        text = stringResource(id = R.string.menu_bookmarks_list_sectioning_by_title),
        color = ASBTheme.textSecondary()
    )
}
