/*
 * Renders the delete string in capitals, coloured with the theme's background colour, as RowScope
 * content.
 */
package com.torbelix.android.composables.dns

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

/**
 * Kotlin's uppercase() is locale-invariant, so the capitals do not depend on the device locale.
 */
val dnsEditorDeleteTextLambda: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(id = R.string.delete).uppercase(), color = ASBTheme.colors.background
    )
}
