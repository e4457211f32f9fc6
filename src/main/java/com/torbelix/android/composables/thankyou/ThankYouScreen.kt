/*
 * Shows a thank-you screen after a purchase, using a landscape or a portrait ConstraintLayout
 * depending on the current configuration. Both layouts draw the same five children: an image, a
 * header, a description, a feedback text with a link, and a start button. Only the constraints
 * that place them differ. The two callbacks pass straight through: the feedback text's
 * onLinkPressed calls onContactUs, and the button's onClick is onStartBrowsing. No state is kept
 * here, so the layout is picked again each time the configuration changes and this function
 * recomposes.
 */
package com.torbelix.android.composables.thankyou

import androidx.compose.foundation.Image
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

@Composable
fun ThankYouScreen(onStartBrowsing: () -> Unit, onContactUs: () -> Unit) {
    // Reading LocalConfiguration.current subscribes this composable to configuration changes, so
    // rotating the device re-runs the branch below and swaps the layout.
    val orientation = LocalConfiguration.current
    // A true result picks the side-by-side layout and false picks the stacked one. Both receive
    // the same two callbacks unchanged.
    when (checkLandscapeOrientation(orientation) ) {
        true -> { ThankYouScreenLandscape(onStartBrowsing, onContactUs ) }
        false -> { ThankYouScreenPortrait(onStartBrowsing, onContactUs ) }
    }
}

/**
 * Builds two columns: the image fills the left 45% with the feedback text under it, and the
 * header, description and button form a right column that starts at the image's end edge.
 */
@Composable
fun ThankYouScreenLandscape(onStartBrowsing: () -> Unit, onContactUs: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(R.dimen.thankyou_hmargin),
                vertical = dimensionResource(R.dimen.thankyou_vmargin)
            )) {

        // Holds one reference per child. A constraint may point at a child declared further down,
        // such as the header linking to the description, because ConstraintLayout solves all
        // constraints together after every child is declared.
        val (image, header, description, feedback, button) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.after_purchase),
            contentDescription = null,
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.thankyou_vmargin))
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // The width is a fraction of the parent's content width after the outer
                    // padding: an inner width of 400dp gives 180dp. ContentScale.Fit then scales
                    // the drawable inside that box without cropping.
                    width = Dimension.percent(0.45f)
                    height = Dimension.wrapContent
                },
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
        Text(
            text = stringResource(R.string.pro_purchase_msg),
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.onboarding_card_margin))
                .constrainAs(header) {
                    // Anchoring the header's top to the image's top, not the parent's, keeps the
                    // right column level with the image, which has its own extra top padding.
                    top.linkTo(image.top)
                    bottom.linkTo(description.top)
                    start.linkTo(image.end)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            color = ASBTheme.colors.thankYouColors.header,
            style = thankYouType.subtitle1
        )
        Text(
            text = stringResource(R.string.pro_purchase_descr),
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.onboarding_card_margin))
                .constrainAs(description) {
                    top.linkTo(header.bottom)
                    bottom.linkTo(button.top)
                    // The header's start is the image's end, so linking here gives both texts the
                    // same left edge for the right column.
                    start.linkTo(header.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            color = ASBTheme.colors.thankYouColors.title,
            style = thankYouType.body1,
        )
        LinkifyString(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.thankyou_vmargin))
                .constrainAs(feedback) {
                    // Places the feedback text in the space under the image. Its start and end are
                    // tied to the image, so fillToConstraints makes it exactly as wide as the
                    // image column.
                    top.linkTo(image.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(image.start)
                    end.linkTo(image.end)
                    width = Dimension.fillToConstraints
                },
            textResId = R.string.pro_purchase_feedback,
            textSize = 16F,
            textColor = ASBTheme.colors.thankYouColors.title,
            onLinkPressed = { onContactUs() }
        )
        GreenRoundedButton(
            text = stringResource(R.string.pro_purchase_start_button),
            verticalPadding = dimensionResource(R.dimen.onboarding_skip_margin),
            shape = RoundedCornerShape(dimensionResource(R.dimen.onboardingv4_button_shape)),
            modifier = Modifier
                .constrainAs(button) {
                    // With its top on the description and its bottom on the parent, the button is
                    // centred in whatever vertical space is left below the description in the
                    // right column.
                    top.linkTo(description.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(description.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            onClick = onStartBrowsing
        )
    }
}

/**
 * Stacks every child in one full-width column from top to bottom: image, header, description,
 * feedback, button. The image sits between the parent's top and the header.
 */
@Composable
fun ThankYouScreenPortrait(onStartBrowsing: () -> Unit, onContactUs: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(R.dimen.thankyou_hmargin),
                vertical = dimensionResource(R.dimen.thankyou_vmargin)
            )) {

        val (image, header, description, feedback, button) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.after_purchase),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    bottom.linkTo(header.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The image's height comes from the space between the parent's top and the
                    // header, not from the drawable's own size. The text and the button therefore
                    // decide how much room the image gets.
                    height = Dimension.fillToConstraints
                }
        )
        Text(
            text = stringResource(R.string.pro_purchase_msg),
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.onboarding_card_margin))
                .constrainAs(header) {
                    top.linkTo(image.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            color = ASBTheme.colors.thankYouColors.header,
            style = thankYouType.subtitle1
        )
        Text(
            text = stringResource(R.string.pro_purchase_descr),
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.onboarding_card_margin))
                .constrainAs(description) {
                    top.linkTo(header.bottom)
                    // The description, feedback and button are each linked to the next one, and
                    // the button is linked to the parent's bottom, so together they run down to
                    // the bottom edge of the layout.
                    bottom.linkTo(feedback.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            color = ASBTheme.colors.thankYouColors.title,
            style = thankYouType.body1,
        )
        LinkifyString(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.thankyou_vmargin),
                    vertical = dimensionResource(R.dimen.onboarding_card_margin))
                .constrainAs(feedback) {
                    top.linkTo(description.bottom)
                    bottom.linkTo(button.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            textResId = R.string.pro_purchase_feedback,
            textSize = 16F,
            textColor = ASBTheme.colors.thankYouColors.title,
            onLinkPressed = { onContactUs() }
        )
        GreenRoundedButton(
            text = stringResource(R.string.pro_purchase_start_button),
            verticalPadding = dimensionResource(R.dimen.onboarding_skip_margin),
            shape = RoundedCornerShape(dimensionResource(R.dimen.onboardingv4_button_shape)),
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.onboarding_card_margin))
                .constrainAs(button) {
                    top.linkTo(feedback.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            onClick = onStartBrowsing
        )
    }
}

/**
 * The preview passes empty callbacks. It shows whichever layout matches the orientation of the
 * preview's configuration.
 */
@Preview
@Composable
fun ThankYouScreenPreview() {
    ThankYouScreen(
        onStartBrowsing = {  },
        onContactUs = {  }
    )
}
