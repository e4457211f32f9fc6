/*
 * Shows a thank-you screen after a purchase, choosing a landscape or a portrait ConstraintLayout
 * from the current configuration. Both layouts place the same five elements: an illustration, a
 * description, a linkified feedback text, a start button and a linkified disclaimer. They pass the
 * caller's three callbacks through, except that a link tapped in the feedback text calls
 * onContactUs and drops the link string. Neither layout holds state; strings, dimensions, colors
 * and text styles come from resources and the theme.
 */
package com.torbelix.android.composables.thankyou

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.torbelix.android.R
import com.torbelix.android.composables.commons.GreenRoundedButton
import com.torbelix.android.composables.commons.LinkifyString
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.thankYouType

/**
 * Entry point that only picks the arrangement. It passes the same callbacks to whichever layout
 * matches the orientation, so callers never choose the layout themselves.
 */
@Composable
fun RebrandedThankYouScreen(
    onStartBrowsing: () -> Unit,
    onContactUs: () -> Unit,
    onLinkPressed: (link: String) -> Unit
) {

    // Reading LocalConfiguration.current makes this composable recompose when the configuration
    // changes, so rotating the device runs the check again and swaps layouts; a true result is
    // treated as landscape.
    val screenOrientation = checkLandscapeOrientation(LocalConfiguration.current)

    if(screenOrientation) {
        RebrandedThankYouScreenLandscape(
            onStartBrowsing = onStartBrowsing,
            onContactUs = onContactUs,
            onLinkPressed = onLinkPressed
        )
    } else {
        RebrandedThankYouScreenPortrait(
            onStartBrowsing = onStartBrowsing,
            onContactUs = onContactUs,
            onLinkPressed = onLinkPressed
        )
    }

}

/**
 * Two-column arrangement. The illustration fills the left half, with the feedback text under it.
 * The description and the start button sit in the right half, and the disclaimer sits under the
 * button.
 */
@Composable
fun RebrandedThankYouScreenLandscape(
    onStartBrowsing: () -> Unit,
    onContactUs: () -> Unit,
    onLinkPressed: (link: String) -> Unit
) {

    ConstraintLayout(
        modifier = Modifier
            .background(ASBTheme.colors.background)
            .padding(
                horizontal = dimensionResource(R.dimen.thankyou_hmargin),
                vertical = dimensionResource(R.dimen.thankyou_vmargin)
            )
    ) {

        // The five references must each be bound by exactly one constrainAs call below; the blocks
        // refer to one another's edges by these names.
        val (image, description, feedback, button, disclaimer) = createRefs()

        // A vertical guideline at half the layout's width gives two equal columns; for example, a
        // 600dp wide content area puts the split at 300dp.
        val splitGuideline = createGuidelineFromStart(0.5f)

        Image(
            painter = painterResource(id = R.drawable.after_purchase),
            contentDescription = null,
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.thankyou_vmargin))
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    // The image ends at the disclaimer's top rather than at the feedback's top.
                    // Because the disclaimer is also anchored to the feedback's top, the image
                    // stops where the bottom row starts.
                    bottom.linkTo(disclaimer.top)
                    start.linkTo(parent.start)
                    end.linkTo(splitGuideline)
                    // Both dimensions fill the cell, and with ContentScale.Fit the drawable scales
                    // to fit that cell, keeping its aspect ratio, centred by the alignment.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )

        val descriptionString = stringResource(id = R.string.pro_purchase_descr)

        Text(
            text = descriptionString,
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.onboarding_card_margin))
                .constrainAs(description) {
                    end.linkTo(parent.end)
                    start.linkTo(splitGuideline)
                    top.linkTo(parent.top)
                    bottom.linkTo(button.top)
                    width = Dimension.fillToConstraints
                },
            style = thankYouType.body1,
            color = ASBTheme.colors.thankYouColors.title,
        )

        // The feedback text takes the image's column width and sits between the image's bottom and
        // the parent's bottom.
        LinkifyString(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.thankyou_vmargin))
                .constrainAs(feedback) {
                    start.linkTo(image.start)
                    end.linkTo(image.end)
                    top.linkTo(image.bottom)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                },
            textResId = R.string.pro_purchase_feedback,
            textColor = ASBTheme.colors.thankYouColors.title,
            textSize = 16f,
            onLinkPressed = { onContactUs() }
        )

        GreenRoundedButton(
            modifier = Modifier
                .constrainAs(button) {
                    end.linkTo(parent.end)
                    // Starting at the description's start puts the button on the guideline, so it
                    // spans the whole right column.
                    start.linkTo(description.start)
                    top.linkTo(description.bottom)
                    bottom.linkTo(feedback.top)
                    width = Dimension.fillToConstraints
                },
            shape = RoundedCornerShape(
                dimensionResource(R.dimen.onboardingv4_button_shape)),
            text = stringResource(id = R.string.pro_purchase_start_button),
            verticalPadding = dimensionResource(R.dimen.onboarding_skip_margin),
            onClick = onStartBrowsing
        )

        LinkifyString(
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.thankyou_vmargin),
                    end = dimensionResource(R.dimen.thankyou_vmargin),
                    top = dimensionResource(R.dimen.onboarding_card_margin))
                .constrainAs(disclaimer) {
                    // Horizontally, the disclaimer matches the button's column, so it lines up
                    // beside the feedback text in the right half.
                    start.linkTo(button.start)
                    end.linkTo(button.end)
                    top.linkTo(feedback.top)
                    bottom.linkTo(feedback.bottom)
                    // The vertical anchors are set more than once and this call comes last. Its
                    // bias of 1f pushes the disclaimer to the bottom end of the span between the
                    // button and the parent's bottom.
                    linkTo(top = button.bottom, bottom = parent.bottom, bias = 1f)
                    width = Dimension.fillToConstraints
                },
            textResId = R.string.pro_disclaimer,
            textColor = ASBTheme.colors.thankYouColors.title,
            textSize = 12f,
            onLinkPressed = onLinkPressed
        )

    }

}




/**
 * Single-column arrangement: image, description, feedback, button and disclaimer stacked from top
 * to bottom, each spanning the full width.
 */
@Composable
fun RebrandedThankYouScreenPortrait(
    onStartBrowsing: () -> Unit,
    onContactUs: () -> Unit,
    onLinkPressed: (link: String) -> Unit
) {

    ConstraintLayout(
        modifier = Modifier
            .background(ASBTheme.colors.background)
            .padding(
                horizontal = dimensionResource(R.dimen.thankyou_hmargin),
                vertical = dimensionResource(R.dimen.thankyou_vmargin)
            )
    ) {

        val (image, description, feedback, button, disclaimer) = createRefs()

        Image(
            painter = painterResource(id = R.drawable.after_purchase),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(image) {
                    // Each element's top and bottom link to its neighbours both ways, which forms
                    // one vertical chain from the parent's top to its bottom.
                    top.linkTo(parent.top)
                    bottom.linkTo(description.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Only the image fills its constraints vertically, so it takes the height the
                    // wrap-content elements leave. On a short screen the illustration shrinks
                    // first, while the texts and the button keep their size.
                    height = Dimension.fillToConstraints
                }
        )

        val descriptionString = stringResource(id = R.string.pro_purchase_descr)

        Text(
            text = descriptionString,
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.onboarding_card_margin))
                .constrainAs(description) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(image.bottom)
                    bottom.linkTo(feedback.top)
                    width = Dimension.fillToConstraints
                },
            style = thankYouType.body1,
            color = ASBTheme.colors.thankYouColors.title,
        )

        LinkifyString(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.thankyou_vmargin),
                    vertical = dimensionResource(R.dimen.onboarding_card_margin))
                .constrainAs(feedback) {
                    // Full-width texts wrap inside the horizontal padding instead of growing past
                    // the parent's edges.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(description.bottom)
                    bottom.linkTo(button.top)
                    width = Dimension.fillToConstraints
                },
            textResId = R.string.pro_purchase_feedback,
            textColor = ASBTheme.colors.thankYouColors.title,
            textSize = 16f,
            onLinkPressed = { onContactUs() }
        )

        // The top padding separates the button from the feedback text inside the chain.
        GreenRoundedButton(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.onboarding_card_margin))
                .constrainAs(button) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(feedback.bottom)
                    bottom.linkTo(disclaimer.top)
                    width = Dimension.fillToConstraints
                },
            shape = RoundedCornerShape(
                dimensionResource(R.dimen.onboardingv4_button_shape)),
            text = stringResource(id = R.string.pro_purchase_start_button),
            verticalPadding = dimensionResource(R.dimen.onboarding_skip_margin),
            onClick = onStartBrowsing
        )

        LinkifyString(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.thankyou_vmargin),
                    vertical = dimensionResource(R.dimen.onboarding_card_margin))
                .constrainAs(disclaimer) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(button.bottom)
                    bottom.linkTo(parent.bottom)
                    // This call repeats the anchors set just above and adds a bias of 1f, which
                    // keeps the disclaimer against the bottom when its span is larger than the
                    // text.
                    linkTo(top = button.bottom, bottom = parent.bottom, bias = 1f)
                    width = Dimension.fillToConstraints
                },
            textResId = R.string.pro_disclaimer,
            textColor = ASBTheme.colors.thankYouColors.title,
            textSize = 12f,
            onLinkPressed = onLinkPressed
        )

    }

}


/**
 * Preview with no-op callbacks; which layout it shows depends on the orientation of the preview's
 * configuration.
 */
@Preview
@Composable
fun RebrandedThankYouScreenPreview() {
    // Going through the dispatcher lets the preview exercise the same orientation check that runs
    // on a device.
    RebrandedThankYouScreen(
        onStartBrowsing = {  },
        onContactUs = {  },
        onLinkPressed = {  }
    )

}
