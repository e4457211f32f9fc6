/*
 * Draws the complete-protection green button with padding and corner radius taken from dimension
 * resources. Each tap runs the onClick given to the constructor.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GreenRoundedButton

/**
 * Content for an animated-visibility block showing the complete-protection button.
 */
private class SecurityScannerLandscapeCompleteProtectionButton(
    private val onClick: () -> Unit
) {
    /**
     * The scope parameter matches AnimatedVisibility's content signature and is not read.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // No modifier is passed, so the button keeps GreenRoundedButton's default modifier.
        GreenRoundedButton(
            text = stringResource(R.string.ssp_complete_protection),
            verticalPadding = dimensionResource(R.dimen.spc_content_padding),
            shape = RoundedCornerShape(dimensionResource(R.dimen.spc_tab_rounded_corner)),
            onClick = { onClick() }
        )
    }
}
