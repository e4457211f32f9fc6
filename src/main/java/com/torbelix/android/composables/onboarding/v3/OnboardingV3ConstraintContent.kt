/*
 * Builds the portrait onboarding screen as one ConstraintLayout column: a skip button at the top,
 * then an animated image, title, circular progress, divider, issues count, progress text and a
 * continue button. Each element gets a constraint object built from its neighbours' refs, and each
 * object is remembered under those refs. isHidden switches the skip button off and fades the
 * continue button in. Because it extends ConstraintLayoutScope, it can only be called inside a
 * ConstraintLayout content lambda.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.torbelix.android.R
import com.torbelix.android.composables.commons.CircularProgressIndex
import com.torbelix.android.composables.commons.GreenRoundedButton
import com.torbelix.android.composables.commons.SkipButton
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.onboardingType

import unnamed.figmaAuxPurple5
import unnamed.figmaStatusPink

/**
 * Lays out the portrait onboarding screen inside a ConstraintLayout.
 */
@Composable
internal fun ConstraintLayoutScope.OnboardingV3ConstraintContent(
    isHidden: Boolean,
    onSkip: () -> Unit,
    pageIndex: Int,
    isLastPage: Boolean,
    title: String,
    progress: Float,
    progressSteps: Int,
    issuesCount: Int,
    progressText: String,
    onClick: () -> Unit
) {
    // Creates one reference per element below. Constraint objects take the refs on both sides, so
    // adding or reordering an element means changing the refs passed to its neighbours.
    val (skipButtonRef, androidViewRef, titleRef, progressRef, lineRef, issuesRef, progressTextRef, continueButtonRef) = createRefs()
    val margin = dimensionResource(id = R.dimen.onboarding_skip_margin)
    val verticalMargin = dimensionResource(id = R.dimen.onboardingv3_padding_vertical)
    val horizontalMargin = dimensionResource(id = R.dimen.onboardingv3_padding_horizontal)
    // Alpha 0 hides the button but still measures and places it, so the image constraint built
    // from skipButtonRef still has an element to link to. Setting enabled to false blocks taps
    // while the button is invisible.
    SkipButton(
        modifier = Modifier
            .padding(margin)
            .alpha(alpha = if (isHidden) 0f else 1f)
            .constrainAs(skipButtonRef, TopEndToParentConstraints),
        enabled = !isHidden,
        onSkipPressed = onSkip,
    )
    // Factory and update are remembered per pageIndex and isLastPage. Recompositions reuse the
    // same instances until either value changes, and then new instances carrying the new values
    // are created.
    AndroidView(
        factory = remember(pageIndex, isLastPage) {
            AnimatedImageFactory(pageIndex, isLastPage)
        },
        update = remember(pageIndex, isLastPage) {
            AnimatedImageUpdate(pageIndex, isLastPage)
        },
        modifier = Modifier.constrainAs(
            androidViewRef,
            remember(skipButtonRef, titleRef) { OnboardingV3ScreenPortraitFillHeightConstraints(skipButtonRef, titleRef) }
        )
    )
    // The title links to the image above and the progress indicator below, and the progress
    // constraint links back to titleRef.
    Text(
        text = title,
        modifier = Modifier
            .padding(horizontal = horizontalMargin, vertical = verticalMargin)
            .constrainAs(
                titleRef,
                remember(androidViewRef, progressRef) { ConstrainBetweenRefsA(androidViewRef, progressRef) }
            ),
        color = ASBTheme.colors.onboardingColors.textColor,
        style = onboardingType.h1
    )
    CircularProgressIndex(
        modifier = Modifier.constrainAs(
            progressRef,
            remember(titleRef, lineRef) { ConstrainBetweenRefsB(titleRef, lineRef) },
        ),
        progress = progress,
        percent = progressSteps
    )

    // Padding comes before background, so the top margin stays uncoloured. fillMaxHeight(0.003f)
    // sets the line to 0.3% of the available height, for example 3 px out of 1000 px.
    Box(
        modifier = Modifier
            .padding(top = verticalMargin)
            .background(
                color = figmaAuxPurple5
            )
            .fillMaxHeight(fraction = 0.003f)
            .fillMaxWidth()
            .constrainAs(lineRef, remember(progressRef, issuesRef) { BoxConstraint(progressRef, issuesRef) })
    )
    val context = LocalContext.current
    // The first issuesCount selects the plural form for the locale, and the second fills the
    // format argument. For example, 1 picks the singular form and formats 1 into it.
    val issueText = context.resources.getQuantityString(
        R.plurals.ssp_issues_found,
        issuesCount,
        issuesCount
    )
    // Sits between the divider and the progress text, and ProgressTextConstraint links back to
    // issuesRef, so these neighbours are tied in both directions.
    Text(
        text = issueText,
        modifier = Modifier
            .padding(top = verticalMargin)
            .constrainAs(
                issuesRef,
                remember(lineRef, progressTextRef) {
                    IssuesConstraint(
                        lineRef,
                        progressTextRef
                    )
                }
            ),
        color = figmaStatusPink,
        style = onboardingType.subtitle2
    )
    Text(
        text = progressText,
        modifier = Modifier
            .padding(verticalMargin)
            .constrainAs(
                progressTextRef,
                remember(issuesRef) { ProgressTextConstraint(issuesRef) }
            ),
        color = ASBTheme.colors.onboardingColors.onboardingV3ProgressBarColor,
        style = onboardingType.subtitle2
    )
    // Visible exactly when isHidden is true, the opposite of the skip button, so only one of the
    // two controls shows at a time. The button fades in, and its constraint is built from
    // issuesRef alone.
    AnimatedVisibility(
        visible = isHidden,
        modifier = Modifier
            .padding(vertical = verticalMargin)
            .constrainAs(continueButtonRef, remember(issuesRef) { ConstrainBelowAboveRef(issuesRef) }),
        enter = fadeIn(),
        content = {
            GreenRoundedButton(
                text = stringResource(id = R.string.ssp_animation_button_text),
                verticalPadding = dimensionResource(id = R.dimen.onboardingv3_padding_horizontal),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.onboardingv4_button_shape)),
                onClick = onClick
            )
        }
    )
}
