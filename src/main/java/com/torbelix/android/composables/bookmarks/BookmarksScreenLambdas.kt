/*
 * Holds composable lambdas in top-level vals, so each is created once and the same instance is
 * handed to every composition that uses it. Icons take no receiver, while the text entries take a
 * RowScope receiver, which matches the content slot of DropdownMenuItem.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.iconTint
import com.torbelix.android.ui.theme.textSecondary

/**
 * The labels and icons of the bookmarks screen that ComposableSingletonsBookmarksScreen holds: the
 * back arrow of the top bar, the top menu's import / add bookmark / add folder entries, the more
 * icon of a bookmark row and its open-in / add-shortcut / edit entries.
 */
internal val BookmarksScreenLambda1: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.back), tint = ASBTheme.iconTint)
}

/**
 * Every text entry uses ASBTheme.textSecondary() for its colour, so changing that theme value
 * restyles all six labels.
 */
internal val BookmarksScreenLambda10: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.bookmarks_import), color = ASBTheme.textSecondary())
}

internal val BookmarksScreenLambda11: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.create_bookmark), color = ASBTheme.textSecondary())
}

internal val BookmarksScreenLambda12: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.mv_folder_create), color = ASBTheme.textSecondary())
}

/**
 * contentDescription is null, so accessibility services get no label from this icon, unlike the
 * back arrow, whose description comes from R.string.back.
 */
internal val BookmarksScreenLambda13: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
}

/**
 * stringResource is read inside the lambda, so the text follows the current configuration's locale
 * at each composition.
 */
internal val BookmarksScreenLambda2: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.open_in_title), color = ASBTheme.textSecondary())
}

internal val BookmarksScreenLambda3: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.add_shortcut), color = ASBTheme.textSecondary())
}

internal val BookmarksScreenLambda4: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.edit), color = ASBTheme.textSecondary())
}
