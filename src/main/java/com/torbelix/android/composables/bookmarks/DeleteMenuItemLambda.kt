/*
 * Supplies the label for a single-bookmark delete menu entry as one line of themed text.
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
 * Uses the shared delete string and the theme's secondary text color, like the other row-scoped
 * menu labels.
 */
internal val DeleteMenuItemLambda: @Composable RowScope.() -> Unit = {

    Text(
        text = stringResource(id = R.string.delete),
        color = ASBTheme.textSecondary()
    )
}
