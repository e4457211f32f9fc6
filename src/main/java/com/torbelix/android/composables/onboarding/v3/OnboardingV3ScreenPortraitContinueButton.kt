/*
 * Draws the portrait Continue button as a GreenRoundedButton with the splash_continue label, using
 * dimension resources for padding and corner radius, and calls the stored onContinue on click.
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

/**
 * The type is a composable lambda taking AnimatedVisibilityScope, the shape of
 * AnimatedVisibility's content slot, so an instance can be passed as that content.
 */
private class OnboardingV3ScreenPortraitContinueButton(
    private val onContinue: () -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit{
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Width is 90% of the incoming maximum width. For example, a 400dp-wide parent gives a
        // 360dp button.
        GreenRoundedButton(
            modifier = Modifier.fillMaxWidth(.9F),
            text = stringResource(id = R.string.splash_continue),
            verticalPadding = dimensionResource(id = R.dimen.onboardingv3_btn_continue_text_padding),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.onboardingv4_button_shape)),
            onClick = onContinue,
        )
    }
}
