/*
 * Supplies button labels and preview content for the login details dialog. Both labels are
 * RowScope lambdas that fit a button's content slot, and each upper-cases a string resource in the
 * accent colour. The preview builds the dialog with no-op callbacks, and the surface preview wraps
 * it in a themed background.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.loginDetailsDialogType
import java.util.Locale

val loginDetailsDeleteButtonLabel: @Composable RowScope.() -> Unit = {
    val currentLocale = Locale.getDefault()

    Text(
        text = stringResource(id = R.string.delete).uppercase(locale = currentLocale),
        color = ASBTheme.colors.colorAccent,
        style = loginDetailsDialogType.button,
    )
}

val loginDetailsCancelButtonLabel: @Composable RowScope.() -> Unit = {
    val currentLocale = Locale.getDefault()
    Text(
        text = stringResource(id = R.string.btn_cancel).uppercase(locale = currentLocale),
        color = ASBTheme.colors.colorAccent,
        style = loginDetailsDialogType.button,
    )
}

/**
 * All three callbacks are empty, so tapping anything in the preview does nothing.
 */
val loginDetailsDialogPreview: @Composable () -> Unit = {
    LoginDetailsDialog(
        {},
        {},
        {},
    )
}

val loginDetailsDialogSurfacePreview: @Composable () -> Unit = @Composable {
    // Passing the preview lambda as content paints the MaterialTheme background colour behind the
    // dialog.
    Surface(
        color = MaterialTheme.colors.background,
        content = loginDetailsDialogPreview,
    )
}
