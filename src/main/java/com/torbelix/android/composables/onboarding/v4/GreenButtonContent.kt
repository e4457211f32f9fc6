/*
 * Holds a click callback and emits a rounded purchase-start button wired to it from inside an
 * animated-visibility scope.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.composables.commons.GreenRoundedButton

internal class GreenButtonContent(
    private val onClick: () -> Unit,
) {

    /**
     * As an extension on AnimatedVisibilityScope, this can only be called within
     * AnimatedVisibility content, though the body never uses the scope.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Width is 90% of the available space, and padding and corner radius come from dimension
        // resources.
        GreenRoundedButton(
            modifier = Modifier.fillMaxWidth(0.9f),
            text = stringResource(id = R.string.pro_purchase_start_button),
            verticalPadding = dimensionResource(id = R.dimen.onboarding_skip_margin),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.onboardingv4_button_shape)),
            onClick = onClick,
        )
    }
}
