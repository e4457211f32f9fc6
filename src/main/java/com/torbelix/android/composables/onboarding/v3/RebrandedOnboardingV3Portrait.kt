/*
 * Lays out a portrait onboarding scan screen as one vertical chain inside a ConstraintLayout: skip
 * button, image, title, progress bar, issue count, progress log, action button and a linked
 * disclaimer. Each element links its top to the element above and its bottom to the one below, so
 * inserting or removing an element means rewiring the links of both neighbours. All state arrives
 * as parameters and every user action leaves through one of the three callbacks. Completion is
 * read from two separate inputs: isProgressCompleted drives the skip button, while
 * progressBarValue reaching exactly 100f drives the log text and the action button.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.annotation.DrawableRes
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
import java.util.Locale

@Composable
fun RebrandedOnboardingPortrait(
    titleText: String,
    @DrawableRes imageResource: Int,
    trackersFoundSize: Int,
    progressLog: String,
    progressBarMax: Int,
    animateImage: Boolean,
    progressBarValue: Float,
    isProgressCompleted: Boolean,
    onSkipPressed: () -> Unit,
    onStartBrowsingPressed: () -> Unit,
    onClickUrl: (String) -> Unit
) {

    ConstraintLayout(
        modifier = Modifier
            .background(color = ASBTheme.colors.onboardingColors.onboardingV3backgroundColor)
    ) {
        // Destructuring createRefs gives one reference per element, and each name here is consumed
        // by exactly one constrainAs call below.
        val (skip,
            image,
            title,
            progressBar,
            trackersFoundText,
            progressBarText,
            clearAllTrackersButton,
            disclaimerText
        ) = createRefs()

        // Read during composition because LocalContext.current is itself composable; it is used
        // below only to resolve the plural string.
        val context = LocalContext.current

        // The skip button is only shown and enabled while the scan is still running
        SkipButton(
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.onboarding_skip_margin))
                .alpha(if (isProgressCompleted) 0f else 1f)
                .constrainAs(skip) {
                    // Hiding the button through alpha instead of leaving it out keeps its space in
                    // the layout, so the image, which hangs from skip.bottom, does not jump when
                    // the scan finishes.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
            enabled = !isProgressCompleted,
            onSkipPressed = onSkipPressed
        )

        AndroidView(
            modifier = Modifier
                .constrainAs(image) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(skip.bottom)
                    bottom.linkTo(title.top)

                    // With fillToConstraints in both directions the image takes whatever space
                    // lies between the skip button and the title, so it is the element that grows
                    // or shrinks with screen height.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            factory = { ctx ->
                AppCompatImageView(ctx)
                    .apply {
                        // The factory runs only when the view is first created, so the update
                        // lambda repeats the same call to apply a new imageResource or
                        // animateImage from a later recomposition to the existing view.
                        TentaImageUtils.setAnimationDrawable(this, imageResource, animateImage, null)
                    }
            },
            update = {
                TentaImageUtils.setAnimationDrawable(it, imageResource, animateImage, null)
            }
        )

        Text(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.onboardingv3_padding_horizontal),
                    vertical = dimensionResource(id = R.dimen.onboardingv3_padding_vertical)
                )
                .constrainAs(title) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(image.bottom)
                    bottom.linkTo(progressBar.top)
                },
            text = titleText,
            color = ASBTheme.colors.onboardingColors.textColor,
            style = onboardingType.h1
        )

        LinearProgressIndicator(
            modifier = Modifier
                .constrainAs(progressBar) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(title.bottom)
                    bottom.linkTo(trackersFoundText.top)

                    // Width fills the space between the parent edges, while the height is left to
                    // the indicator itself.
                    width = Dimension.fillToConstraints
                },
            progress = progressBarValue,
            percent = progressBarMax
        )

        // The count is passed twice, once to choose the plural form and once as the format
        // argument. In English, 1 selects the "one" form and 5 selects the "other" form, filled in
        // with 5.
        val sspfoundQuantity = context.resources.getQuantityString(
            R.plurals.ssp_issues_found,
            trackersFoundSize,
            trackersFoundSize
        )

        Text(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.onboardingv3_padding_vertical))
                .constrainAs(trackersFoundText) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(progressBar.bottom)
                    bottom.linkTo(progressBarText.top)
                },
            text = sspfoundQuantity,
            color = ASBTheme.colors.error,
            style = onboardingType.subtitle2
        )

        // The log stays visible until progressBarValue equals exactly 100f, so a value such as
        // 99.9f still shows it. Alpha keeps its space in the chain, so the button below does not
        // move once it fades.
        Text(
            modifier = Modifier
                .alpha(if (progressBarValue == 100f) 0f else 100f)
                .padding(dimensionResource(id = R.dimen.onboardingv3_padding_vertical))
                .constrainAs(progressBarText) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(trackersFoundText.bottom)
                    bottom.linkTo(clearAllTrackersButton.top)
                },
            text = progressLog,
            color = ASBTheme.colors.onboardingColors.onboardingV3ProgressBarColor,
            style = onboardingType.subtitle2
        )

        // The button is enabled by the exact progressBarValue == 100f check rather than by
        // isProgressCompleted, and a tap calls onStartBrowsingPressed. Its text is uppercased with
        // Locale.ROOT, so the result does not depend on the device locale.
        GreenRoundedButton(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.onboardingv3_screen_padding_horizontal))
                .fillMaxWidth()
                .constrainAs(clearAllTrackersButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(progressBarText.bottom)
                    bottom.linkTo(disclaimerText.top)
                },
            enabled = progressBarValue == 100f,
            text = stringResource(id = R.string.onboardv3_fix_issues).uppercase(Locale.ROOT),
            verticalPadding = dimensionResource(id = R.dimen.norton_splash_continue_btn_txt_vertical_padding),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.onboardingv4_button_shape)),
            onClick = onStartBrowsingPressed
        )

        LinkifyString(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.thankyou_vmargin),
                    vertical = dimensionResource(id = R.dimen.splash_padding)
                )
                .constrainAs(disclaimerText) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(clearAllTrackersButton.bottom)
                    bottom.linkTo(parent.bottom)
                    // A bias of 1f on the vertical pair pushes the disclaimer to the bottom of the
                    // gap between the button and the parent's bottom edge. Any spare height
                    // therefore opens above it, not below it.
                    linkTo(clearAllTrackersButton.bottom, parent.bottom, bias = 1f)

                    width = Dimension.fillToConstraints
                },
            textResId = R.string.pro_disclaimer,
            textSize = 12f,
            textColor = ASBTheme.colors.onboardingColors.linkifyText,
            onLinkPressed = onClickUrl
        )
    }
}
