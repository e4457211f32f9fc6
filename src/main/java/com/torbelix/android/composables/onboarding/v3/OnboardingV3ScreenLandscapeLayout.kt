/*
 * Lays out one onboarding page for landscape screens in a ConstraintLayout that a vertical centre
 * guideline splits in two. The page animation fills the left half, and a circular progress index
 * sits in the right half, centred on the animation's height. A title sits above the animation, and
 * below both a thin divider leads to a pluralised issue count, a progress line and a continue
 * link. All values come from the constructor and are only read while composing. The isSkipVisible
 * flag switches between the skip button and the continue link, and the two callbacks fire only
 * from those controls.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CircularProgressIndex
import com.torbelix.android.composables.commons.SkipButton
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.onboardingType
import unnamed.figmaAuxPurple5

/**
 * Holds no mutable state, so a caller shows new progress, text or flags by building a new instance
 * with the new values.
 */
internal class OnboardingV3ScreenLandscapeLayout(
    private val progressFraction: Float,
    private val pageIndex: Int,
    private val progressStep: Int,
    private val issueCount: Int,
    private val titleText: String,
    private val progressText: String,
    private val onSkip: () -> Unit,
    private val onContinue: () -> Unit,
    private val isSkipVisible: Boolean,
    private val isAnimating: Boolean
) {
    @Composable
    fun Content() {
        ConstraintLayout(Modifier) {
            // A fraction of 0.5 puts the guideline at half the parent's width, measured from the
            // start edge, so it mirrors in right-to-left layouts.
            val centerGuideline = createGuidelineFromStart(0.5f)
            // Destructuring takes eight references from createRefs, one for each constrained child
            // below.
            val (skipRef, cardRef, titleRef, progressIndexRef, dividerRef, issuesRef, progressTextRef, continueRef) =
                createRefs()

            // The skip button fades out (and is disabled) once the continue button is shown
            SkipButton(
                Modifier
                    .padding(dimensionResource(R.dimen.onboarding_skip_margin))
                    .alpha(if (isSkipVisible) 0.0f else 1.0f)
                    .constrainAs(skipRef) {
                        // Pinned to the top-end corner, the skip button still takes up space while
                        // transparent, and the title anchors to its bottom.
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                !isSkipVisible,
                onSkip
            )

            Text(
                titleText,
                modifier = Modifier.constrainAs(titleRef) {
                    // Starting at the card's start keeps the title on the animation's left edge
                    // wherever the card is centred in the left half.
                    top.linkTo(skipRef.bottom)
                    start.linkTo(cardRef.start)
                },
                color = ASBTheme.colors.onboardingColors.textColor,
                style = onboardingType.h1
            )

            // pageIndex holds the page's animation resource. The factory runs only once, so update
            // applies the animation again on each recomposition; it loops while isAnimating is true.
            AndroidView(
                factory = AnimatedImageFactory(pageIndex, isAnimating),
                modifier = Modifier.constrainAs(cardRef) {
                    // Links on all four sides centre the view vertically between the title and the
                    // divider, and horizontally in the left half.
                    top.linkTo(titleRef.bottom)
                    bottom.linkTo(dividerRef.top)
                    start.linkTo(parent.start)
                    end.linkTo(centerGuideline)
                },
                update = AnimatedImageUpdate(pageIndex, isAnimating)
            )

            CircularProgressIndex(
                Modifier.constrainAs(progressIndexRef) {
                    // Top and bottom links to the card centre the index on the animation's height,
                    // and start and end links centre it in the right half.
                    top.linkTo(cardRef.top)
                    bottom.linkTo(cardRef.bottom)
                    start.linkTo(centerGuideline)
                    end.linkTo(parent.end)
                },
                progressFraction,
                progressStep
            )

            // fillMaxHeight(0.003f) makes the divider 0.3% of the incoming maximum height, for
            // example 3 px for a 1000 px limit, while fillMaxWidth spans both halves.
            Box(
                Modifier
                    .background(figmaAuxPurple5)
                    .fillMaxHeight(0.003f)
                    .fillMaxWidth()
                    .constrainAs(dividerRef) {
                        // The divider hangs from the progress index rather than the card, and sits
                        // centred in the gap above the issue text.
                        top.linkTo(progressIndexRef.bottom)
                        bottom.linkTo(issuesRef.top)
                    }
            )

            val resources = LocalContext.current.resources
            // The count both picks the plural form and fills the format argument; in English, 1
            // uses the "one" form and 3 uses the "other" form with 3 filled in.
            val quantityString = resources.getQuantityString(R.plurals.ssp_issues_found, issueCount, issueCount)

            Text(
                quantityString,
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.onboarding_card_elevation))
                    .constrainAs(issuesRef) {
                        // The top padding reuses the card elevation dimension as spacing below the
                        // divider.
                        top.linkTo(dividerRef.bottom)
                        bottom.linkTo(progressTextRef.top)
                    },
                style = onboardingType.subtitle2,
                color = ASBTheme.colors.error
            )

            Text(
                progressText,
                modifier = Modifier
                    .padding(vertical = dimensionResource(R.dimen.onboarding_card_elevation))
                    .constrainAs(progressTextRef) {
                        // Starting at the issue text's start keeps the two lines aligned, and the
                        // vertical padding separates this line from the continue link.
                        top.linkTo(issuesRef.bottom)
                        start.linkTo(issuesRef.start)
                    },
                style = onboardingType.subtitle2,
                color = ASBTheme.colors.onboardingColors.onboardingV3ProgressBarColor
            )

            // Visible while isSkipVisible is true, when the skip button's alpha is zero; it is
            // pinned to the parent's bottom and to the issue text's start.
            AnimatedVisibility(
                isSkipVisible,
                Modifier
                    .padding(vertical = dimensionResource(R.dimen.onboardingv3_btn_continue_text_padding))
                    .constrainAs(continueRef) {
                        start.linkTo(issuesRef.start)
                        bottom.linkTo(parent.bottom)
                    },
                enter = fadeIn()
            ) {
                // Plain clickable text acts as the button, and onContinue runs on every tap.
                Text(
                    stringResource(id = R.string.onboarding_btn_continue),
                    modifier = Modifier.clickable(onClick = onContinue),
                    style = onboardingType.subtitle2
                )
            }
        }
    }
}
