/*
 * Onboarding screen for the last page: a heading, an image, a bold message, a text with tappable
 * links and a start button, laid out with ConstraintLayout. OnboardingV4LastPage reads the current
 * configuration and picks the landscape or portrait composable, passing both callbacks through
 * unchanged. Both layouts show the same string and drawable resources, forward link taps to
 * onLinkPressed with the tapped String, and call onStartBrowsingPressed when the button is
 * clicked. The two previews render each layout with empty callbacks.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GreenRoundedButton
import com.torbelix.android.composables.commons.LinkifyString
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.onboardingType

@Composable
fun OnboardingV4LastPage(onStartBrowsingPressed: () -> Unit, onLinkPressed: (String) -> Unit) {
    // The check reruns when LocalConfiguration changes, so rotating the device swaps the whole
    // layout; no state is kept across the swap.
    if (checkLandscapeOrientation(LocalConfiguration.current)) {
        OnboardingV4LastPageLandscape(
            onStartBrowsingPressed = onStartBrowsingPressed,
            onLinkPressed = onLinkPressed
        )
    } else {
        OnboardingV4LastPagePortrait(
            onStartBrowsingPressed = onStartBrowsingPressed,
            onLinkPressed = onLinkPressed
        )
    }
}

@Composable
fun OnboardingV4LastPageLandscape(
    onStartBrowsingPressed: () -> Unit,
    onLinkPressed: (String) -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(ASBTheme.colors.onboardingColors.onboardingV4BackgroundColor)
            .padding(dimensionResource(R.dimen.onboardingv4_regular_padding))
    ) {
        // createRefs hands out distinct references in declaration order; the names only need to
        // match the constrainAs calls below, so their order here has no effect on placement.
        val (descr, image, message, feedback, button) = createRefs()

        // contentDescription is null, so accessibility services skip the image and only the texts
        // and button are announced.
        Image(
            painter = painterResource(id = R.drawable.onboarding_v4_6),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.35f)
                .fillMaxHeight(0.7f)
                .constrainAs(image) {
                    // The image's top is tied to the heading's top and its bottom to the button's
                    // bottom, so with fillToConstraints its height spans the whole text column on
                    // the left.
                    top.linkTo(descr.top)
                    bottom.linkTo(button.bottom)
                    // Only the end is linked, which pins the image to the right edge; the text
                    // column takes the remaining space on the left.
                    end.linkTo(parent.end)
                    height = Dimension.fillToConstraints
                }
        )

        Text(
            text = stringResource(R.string.pro_purchase_descr),
            modifier = Modifier
                .padding(dimensionResource(R.dimen.onboardingv4_layout_padding))
                .fillMaxWidth(0.65f)
                .constrainAs(descr) {
                    start.linkTo(parent.start)
                    // Ending the heading at the image's start keeps the heading from running under
                    // the image when the text is long.
                    end.linkTo(image.start)
                    top.linkTo(parent.top)
                    // The heading, message, link text and button are linked both ways in sequence
                    // from parent top to parent bottom, forming a vertical chain that spreads them
                    // over the height instead of stacking them at the top.
                    bottom.linkTo(message.top)

                },
            color = ASBTheme.colors.onboardingColors.textColor,
            style = onboardingType.h1
        )
        Text(
            text = stringResource(R.string.pro_purchase_msg),
            modifier = Modifier
                .fillMaxWidth(0.65f)
                .padding(horizontal = dimensionResource(R.dimen.onboardingv4_layout_padding))
                .constrainAs(message) {
                    // Only start is linked for the message, the link text and the button, so they
                    // stay left-aligned under the heading rather than centred.
                    start.linkTo(parent.start)
                    top.linkTo(descr.bottom)
                    bottom.linkTo(feedback.top)
                },
            color = ASBTheme.colors.onboardingColors.textColor,
            fontWeight = FontWeight.Bold,
            style = onboardingType.subtitle1,
        )
        LinkifyString(
            modifier = Modifier
                .fillMaxWidth(0.65f)
                .constrainAs(feedback) {
                    start.linkTo(parent.start)
                    top.linkTo(message.bottom)
                    bottom.linkTo(button.top)
                }
                .padding(dimensionResource(R.dimen.onboardingv4_layout_padding)),
            textResId = R.string.pro_purchase_feedback,
            textSize = 18f,
            textColor = ASBTheme.colors.onboardingColors.textColor
        ) { onLinkPressed.invoke(it) }

        GreenRoundedButton(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .padding(
                    start = dimensionResource(R.dimen.onboardingv4_layout_padding),
                    top = dimensionResource(R.dimen.onboardingv4_layout_padding)
                )
                .constrainAs(button) {
                    start.linkTo(parent.start)
                    top.linkTo(feedback.bottom)
                    bottom.linkTo(parent.bottom)
                },
            text = stringResource(R.string.pro_purchase_start_button),
            verticalPadding = dimensionResource(R.dimen.onboardingv4_bullet_points_padding_vertical),
            shape = RoundedCornerShape(dimensionResource(R.dimen.onboardingv4_button_shape)),
            onClick = { onStartBrowsingPressed.invoke() }
        )

    }
}

/**
 * Previews the landscape layout at 720 by 360 dp, a 2:1 width-to-height ratio.
 */
@Preview(
    device = "id:automotive_1024p_landscape",
    widthDp = 720,
    heightDp = 360
)
@Composable
fun OnboardingV4LastPageLandscapePreview() {
    OnboardingV4LastPageLandscape({}, {})
}

@Composable
fun OnboardingV4LastPagePortrait(
    onStartBrowsingPressed: () -> Unit,
    onLinkPressed: (String) -> Unit
) {
    // Background is applied before padding, so the colour fills the whole screen while the padding
    // only insets the content; the bottom uses the smaller layout padding instead of the regular
    // one.
    ConstraintLayout(
        modifier = Modifier
            .background(ASBTheme.colors.onboardingColors.onboardingV4BackgroundColor)
            .fillMaxSize()
            .padding(
                start = dimensionResource(R.dimen.onboardingv4_regular_padding),
                top = dimensionResource(R.dimen.onboardingv4_regular_padding),
                end = dimensionResource(R.dimen.onboardingv4_regular_padding),
                bottom = dimensionResource(R.dimen.onboardingv4_layout_padding)
            )
    ) {
        // The portrait refs are declared in a different order from landscape; this does not change
        // placement, which comes only from the links below.
        val (descr, message, image, feedback, button) = createRefs()
        Text(
            text = stringResource(R.string.pro_purchase_descr),
            modifier = Modifier
                .constrainAs(descr) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(image.top)
                    // In portrait every element links both start and end to the parent, which
                    // centres each one horizontally.
                    end.linkTo(parent.end)
                }
                .padding(dimensionResource(R.dimen.onboardingv4_layout_padding)),
            color = ASBTheme.colors.onboardingColors.textColor,
            style = onboardingType.h1
        )
        Image(
            painter = painterResource(id = R.drawable.onboarding_v4_6),
            contentDescription = null,
            modifier = Modifier
                .padding(dimensionResource(R.dimen.onboardingv4_layout_padding))
                .constrainAs(image) {
                    top.linkTo(descr.bottom)
                    bottom.linkTo(message.top)
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                    // The image is stretched between the heading's bottom and the message's top,
                    // so it takes whatever height the texts and button leave over and shrinks
                    // first on short screens.
                    height = Dimension.fillToConstraints
                }
        )

        Text(
            text = stringResource(R.string.pro_purchase_msg),
            modifier = Modifier
                .constrainAs(message) {
                    start.linkTo(parent.start)
                    top.linkTo(image.bottom)
                    bottom.linkTo(feedback.top)
                    end.linkTo(parent.end)
                }
                .padding(dimensionResource(R.dimen.onboardingv4_layout_padding)),
            color = ASBTheme.colors.onboardingColors.textColor,
            fontWeight = FontWeight.Bold,
            style = onboardingType.subtitle1
        )
        LinkifyString(
            modifier = Modifier
                .constrainAs(feedback) {
                    start.linkTo(parent.start)
                    top.linkTo(message.bottom)
                    bottom.linkTo(button.top)
                    end.linkTo(parent.end)
                }
                .padding(dimensionResource(R.dimen.onboardingv4_layout_padding)),
            textResId = R.string.pro_purchase_feedback,
            textSize = 18f,
            textColor = ASBTheme.colors.onboardingColors.textColor
        ) { onLinkPressed.invoke(it) }
        GreenRoundedButton(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .constrainAs(button) {
                    start.linkTo(parent.start)
                    top.linkTo(feedback.bottom)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .padding(top = dimensionResource(R.dimen.onboardingv4_layout_padding)),
            text = stringResource(R.string.pro_purchase_start_button),
            verticalPadding = dimensionResource(R.dimen.onboarding_skip_margin),
            shape = RoundedCornerShape(dimensionResource(R.dimen.onboardingv4_button_shape)),
            onClick = { onStartBrowsingPressed.invoke() }
        )

    }
}

@Preview
@Composable
fun OnboardingV4LastPagePortraitPreview() {
    // Empty lambdas let the preview render without navigation or link handling.
    OnboardingV4LastPagePortrait({}, {})
}
