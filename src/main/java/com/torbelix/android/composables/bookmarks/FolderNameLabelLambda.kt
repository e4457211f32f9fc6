/*
 * Supplies the caption for a folder-name input, colored for the bookmarks editor.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

/**
 * It takes no receiver, so it fits a plain composable slot such as a text field label.
 */
internal val FolderNameLabelLambda: @Composable () -> Unit = {

    Text(
        text = stringResource(id = R.string.lbl_foldername),
        color = ASBTheme.colors.bookmarksColors.textFieldLabelEditor
    )
}
