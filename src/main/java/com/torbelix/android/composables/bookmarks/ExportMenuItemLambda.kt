/*
 * Supplies the label for the bookmarks export menu entry as one line of themed text.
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
 * Called with a RowScope receiver, so it must sit in a row-style slot; the color comes from the
 * theme's secondary text.
 */
internal val ExportMenuItemLambda: @Composable RowScope.() -> Unit = {

    Text(
        text = stringResource(id = R.string.bookmarks_export),
        color = ASBTheme.textSecondary()
    )
}
