/*
 * Draws the landscape onboarding scan screen as a single ConstraintLayout. A vertical guideline at
 * mid-width puts the looping animation on the left and the progress bar and its log text on the
 * right. The title, issue count, fix button and disclaimer are centred across the full width.
 * Everything shown comes from the parameters, so callers update the screen by recomposing with a
 * new progress value, step count, log line or issue count. The value progress == 100f hides the
 * log and is passed to the fix button, so the caller must report completion as exactly 100f.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GreenRoundedButton
import com.torbelix.android.composables.commons.LinkifyString
import com.torbelix.android.composables.commons.SkipButton
import com.torbelix.android.composables.commons.widgets.LinearProgressIndicator
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.onboardingType
import com.torbelix.android.utils.TentaImageUtils

@Composable
fun RebrandedOnboardingLandscape(
    titleText: String,
    animationRes: Int,
    issuesFound: Int,
    progressLog: String,
    progressSteps: Int,
    animationRepeat: Boolean,
    progress: Float,
    isSkipHidden: Boolean,
    onSkipPressed: () -> Unit,
    onStartBrowsingPressed: () -> Unit,
    onClickUrl: (String) -> Unit
) {
    ConstraintLayout(modifier = Modifier.background(ASBTheme.colors.onboardingColors.onboardingV3backgroundColor)) {

        // createRefs destructures into eight references, one per child below. Sibling constraints
        // such as titleRef.bottom or issuesRef.top point to these handles, so renaming or removing
        // one breaks the links that use it.
        val (skipRef, animationRef, titleRef, progressRef, issuesRef, progressLogRef, fixButtonRef, disclaimerRef) = createRefs()
        // The fraction 0.5f places the guideline at half the layout width. The animation's end and
        // the progress bar's start both attach to it.
        val verticalLeftGuideline = createGuidelineFromStart(0.5f)

        // An alpha of 0 hides the skip button but keeps its space in the layout.
        // isSkipHidden.not() is also passed as the button's second argument.
        SkipButton(modifier = Modifier
            .padding(dimensionResource(R.dimen.onboarding_skip_margin))
            .alpha(if (isSkipHidden) 0f else 1f)
            .constrainAs(skipRef) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            }, isSkipHidden.not(), onSkipPressed)


        Text(text = titleText, modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.onboardingv3_padding_horizontal), vertical = dimensionResource(R.dimen.onboardingv3_padding_vertical))
            .constrainAs(titleRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            }, color = ASBTheme.colors.onboardingColors.textColor, style = onboardingType.h1)

        // factory runs only when the ImageView is first created. update runs again on
        // recomposition, so a new animationRes or animationRepeat reaches the existing view
        // instead of only the first values being used.
        AndroidView(factory = { context ->
            AppCompatImageView(context).apply {
                TentaImageUtils.setAnimationDrawable(this, animationRes, animationRepeat, null)
            }
        }, modifier = Modifier.constrainAs(animationRef) {
            start.linkTo(parent.start)
            end.linkTo(verticalLeftGuideline)
            top.linkTo(titleRef.bottom)
            bottom.linkTo(issuesRef.top)
            // fillToConstraints stretches the animation's height to fill the gap between the
            // title's bottom and the issue text's top.
            height = Dimension.fillToConstraints
        }, update = { imageView ->
            TentaImageUtils.setAnimationDrawable(imageView, animationRes, animationRepeat, null)
        })

        LinearProgressIndicator(Modifier.constrainAs(progressRef) {
            start.linkTo(verticalLeftGuideline)
            end.linkTo(parent.end)
            // Linking both top and bottom to the animation centres the progress bar vertically
            // against it.
            top.linkTo(animationRef.top)
            bottom.linkTo(animationRef.bottom)
            width = Dimension.fillToConstraints
        }, progress, progressSteps)
        // The float comparison is exact, so a progress of 99.9f still shows the log line. Only
        // 100f hides it.
        Text(text = progressLog, modifier = Modifier
            .alpha(if (progress == 100f) 0f else 100f)
            .padding(dimensionResource(R.dimen.onboardingv3_padding_vertical))
            .constrainAs(progressLogRef) {
                start.linkTo(verticalLeftGuideline)
                end.linkTo(parent.end)
                top.linkTo(progressRef.bottom)
                bottom.linkTo(issuesRef.top)
            }, color = ASBTheme.colors.onboardingColors.onboardingV3ProgressBarColor, style = onboardingType.subtitle2)

        // issuesFound serves both as the plural quantity and as the format argument. For example,
        // 1 picks the locale's singular form with 1 inserted, and 3 picks the matching plural
        // form.
        val quantityString = LocalContext.current.resources.getQuantityString(R.plurals.ssp_issues_found, issuesFound, issuesFound)
        Text(text = quantityString, modifier = Modifier
            .padding(top = dimensionResource(R.dimen.onboardingv3_padding_vertical))
            .constrainAs(issuesRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(animationRef.bottom)
                bottom.linkTo(fixButtonRef.top)
            }, color = ASBTheme.colors.error, style = onboardingType.subtitle2)

        // fillMaxWidth(0.6f) limits the button to 60% of the available width. progress == 100f is
        // passed as its second argument, the same completion check that hides the log.
        GreenRoundedButton(modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.onboardingv3_screen_padding_horizontal), vertical = dimensionResource(R.dimen.onboardingv3_btn_continue_text_padding))
            .fillMaxWidth(0.6f)
            .constrainAs(fixButtonRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(issuesRef.bottom)
                bottom.linkTo(disclaimerRef.top)
            }, progress == 100f, stringResource(R.string.onboardv3_fix_issues).uppercase(), dimensionResource(R.dimen.onboardingv3_btn_continue_text_padding), RoundedCornerShape(dimensionResource(R.dimen.onboardingv4_button_shape)), onClick = onStartBrowsingPressed)
        LinkifyString(modifier = Modifier
            .padding(vertical = dimensionResource(R.dimen.splash_padding))
            .constrainAs(disclaimerRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(fixButtonRef.bottom)
                bottom.linkTo(parent.bottom)
                // A bias of 1f pushes the disclaimer to the bottom of the space between the fix
                // button and the parent's bottom edge, rather than centring it there.
                linkTo(fixButtonRef.bottom, parent.bottom, bias = 1f)
                width = Dimension.fillToConstraints
            }, textResId = R.string.pro_disclaimer, textSize = 12f, textColor = ASBTheme.colors.onboardingColors.linkifyText, onLinkPressed = onClickUrl)
    }
}
