/*
 * Supplies a full-width horizontal bar, drawn in the theme's accent colour at a height taken from
 * a dimension resource, as composable content.
 */
package com.torbelix.android.composables.dns

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

/**
 * The AnimatedVisibilityScope receiver lets this be passed straight in as AnimatedVisibility
 * content, but the body never uses the scope.
 */
val customDnsSelectorSpacer: (@Composable AnimatedVisibilityScope.() -> Unit) = {
    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(id = R.dimen.spc_spacer_height))
        .background(ASBTheme.colors.colorAccent)
    )
}
