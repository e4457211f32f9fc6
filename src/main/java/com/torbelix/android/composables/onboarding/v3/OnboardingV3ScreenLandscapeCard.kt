/*
 * Draws the landscape onboarding card as a rounded, surface-coloured Card spread over its
 * ConstraintLayout parent and inset by a margin. Its body is
 * OnboardingV3ScreenLandscapeCardContent, which receives every page, progress, text and callback
 * argument unchanged.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

/**
 * As a private ConstraintLayoutScope extension, it can only be called from this file inside a
 * ConstraintLayout's content, and cardReference must come from that same layout.
 */
@Composable
private fun ConstraintLayoutScope.OnboardingV3ScreenLandscapeCard(
    cardReference: ConstrainedLayoutReference,
    isSkipVisible: Boolean,
    onContinue: () -> Unit,
    pageIndex: Int,
    titleText: String,
    progressStep: Int,
    isLastPage: Boolean,
    elevationBoost: Float,
    pages: Int,
    progressSteps: Int,
    subtitleText: String,
    onSkip: () -> Unit,
) {
    // Padding comes before constrainAs, so the margin is taken out of the space the constraints
    // give the card rather than added outside it.
    Card(
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.onboarding_card_margin))
            .constrainAs(cardReference) {
                // Linking both pairs of opposite edges to the parent, plus fillToConstraints
                // below, makes the card span the parent both ways instead of wrapping its content.
                linkTo(start = parent.start, end = parent.end)
                linkTo(top = parent.top, bottom = parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.onboarding_card_corner_radius)),
        backgroundColor = ASBTheme.colors.surface,
        elevation = dimensionResource(id = R.dimen.onboarding_card_elevation),
        content = {
            OnboardingV3ScreenLandscapeCardContent(
                elevationBoost = elevationBoost,
                pageIndex = pageIndex,
                progressStep = progressStep,
                pages = pages,
                progressSteps = progressSteps,
                titleText = titleText,
                subtitleText = subtitleText,
                onContinue = onContinue,
                onSkip = onSkip,
                isSkipVisible = isSkipVisible,
                isLastPage = isLastPage,
            )
        },
    )
}
