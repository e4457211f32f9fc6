/*
 * Supplies the content of a confirm button for the bookmark folder dialog: the okay string in
 * upper case, padded on both sides.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import java.util.Locale

/**
 * Upper-casing uses the device's default locale, so the result can differ by language. For
 * example, a dotless i becomes a dotted capital in Turkish. Start and end padding both read the
 * same dimension, so they always stay equal.
 */
internal val OkayButtonLambda: @Composable RowScope.() -> Unit = {

    Text(
        text = stringResource(id = R.string.okay).uppercase(Locale.getDefault()),
        modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.bookmark_folder_dialog_button_padding),
            end = dimensionResource(id = R.dimen.bookmark_folder_dialog_button_padding)
        )
    )
}
