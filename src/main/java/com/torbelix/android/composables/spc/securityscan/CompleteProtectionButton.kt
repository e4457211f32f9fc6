/*
 * Renders the complete-protection call to action as a green rounded button, with its label,
 * vertical padding and corner radius taken from resources, and passes taps on to the caller's
 * callback.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.composables.commons.GreenRoundedButton

@Composable
internal fun AnimatedVisibilityScope.CompleteProtectionButton(onClick: () -> Unit) {
    GreenRoundedButton(
        text = stringResource(R.string.ssp_complete_protection),
        verticalPadding = dimensionResource(R.dimen.spc_content_padding),
        shape = RoundedCornerShape(dimensionResource(R.dimen.spc_tab_rounded_corner)),
        onClick = remember(onClick) { ForwardClickButton(onClick) },
    )
}
