/*
 * Exposes a composable operator invoke that takes an AnimatedVisibilityScope, so an instance can
 * be called inside that scope's content. It forwards the stored onClick to GreenRoundedButton
 * unchanged.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GreenRoundedButton

// Content of the AnimatedVisibility holding the continue button in landscape onboarding
class GreenButtonContent constructor(private val onClick: () -> Unit) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The button spans 60 percent of the available width and shows the continue string. Its
        // corner radius reuses the landscape separator span dimension.
        GreenRoundedButton(
            modifier = Modifier.fillMaxWidth(0.6F),
            text = stringResource(id = R.string.splash_continue),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.onboarding_separator_span_land)),
            onClick = onClick
        )
    }
}
