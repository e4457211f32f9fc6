/*
 * Builds the scrollable body of an upsell screen as one ConstraintLayout: an illustration with a
 * logo over it, a title and subtitle, a row of three benefit icons with captions, a dashed
 * separator, a no-charge line and, in landscape only, two disclaimers. Orientation is read once
 * per composition and picks between two sets of constraints. Portrait stacks everything in a
 * single column under a full-width image. Landscape splits the width at a center guideline, with
 * text on the left half and the image and disclaimers on the right. All references come from a
 * single createRefs call, and a constraint may point at a sibling declared further down.
 */
package com.torbelix.android.composables.upsell.upsellcommon

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.commons.DashedSeparator
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.proTypeChoose
import com.torbelix.android.ui.theme.proTypeSubtitle
import com.torbelix.android.ui.theme.proTypeTitle

/**
 * Wraps the content in ASBTheme so the ASBTheme.colors and typography values used below resolve in
 * the preview.
 */
@Preview
@Composable
fun PreviewUpsellOffer() {
    ASBTheme {
        UpsellOffer(
            modifier = Modifier
        )
    }
}

/**
 * Composable for upsell screen content.
 */
@Composable
fun UpsellOffer(
    modifier: Modifier
) {
    // Modifiers after verticalScroll apply to the scrolled content, so the bottom padding is the
    // last part of the scrolling area rather than a fixed gap outside it.
    val contentModifier = modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState())
        .padding(bottom = dimensionResource(R.dimen.pro_content_side))
    ConstraintLayout(
        modifier = contentModifier
    ) {
        // Reading LocalConfiguration.current ties this composable to configuration changes, so a
        // rotation recomposes it with the other branch of every isLandscape check below.
        val isLandscape = checkLandscapeOrientation(LocalConfiguration.current)

        // The start and end guidelines are inset by pro_content_side, and most text fills the
        // space between them; the center guideline sits at half the width and becomes the column
        // split in landscape.
        val startGuideline = createGuidelineFromStart(dimensionResource(R.dimen.pro_content_side))
        val endGuideline = createGuidelineFromEnd(dimensionResource(R.dimen.pro_content_side))
        val centerGuideline = createGuidelineFromStart(0.5f)
        // Each destructured reference is bound to a composable through constrainAs, and the names
        // here are what the other constraints link against.
        val (
            background,
            logo,
            title,
            subtitle,
            locationIcon,
            locationText,
            lockIcon,
            lockText,
            shieldIcon,
            shieldText,
            nocharge,
            separator,
            dashedSeparator,
            disclaimer,
            sevenDay,
        ) = createRefs()

        Image(
            painter = painterResource(R.drawable.upsell_trial),
            contentDescription = "",
            modifier = Modifier.constrainAs(background) {
                // In landscape the image fills the right half, vertically spanning from under the
                // subtitle to the bottom of the no-charge text. In portrait it spans the full
                // parent width at the top, and the title is placed below it.
                if (isLandscape) {
                    start.linkTo(centerGuideline)
                    end.linkTo(endGuideline)
                    top.linkTo(subtitle.bottom)
                    bottom.linkTo(nocharge.bottom)
                    width = Dimension.fillToConstraints
                } else {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                }

            },
            contentScale = ContentScale.Fit
        )

        // All four sides are linked to the background image, so the logo is centered over the
        // illustration; its size resource depends on orientation.
        Image(
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = null,
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.pro_content_padding_large))
                .size(
                    dimensionResource(
                        if (isLandscape) R.dimen.icon_size_large else R.dimen.icon_size_large_padded
                    )
                )
                .constrainAs(logo) {
                    start.linkTo(background.start)
                    end.linkTo(background.end)
                    top.linkTo(background.top)
                    bottom.linkTo(background.bottom)
                },
            contentScale = ContentScale.Fit
        )

        Text(
            text = stringResource(R.string.pro_title_upgrade_try),
            modifier = Modifier
                .constrainAs(title) {
                    // With no image above it in landscape, the title is pinned to the parent top;
                    // in portrait it follows the image bottom. The top padding after constrainAs
                    // adds a gap inside the constrained area.
                    if (isLandscape) {
                        start.linkTo(startGuideline)
                        end.linkTo(endGuideline)
                        top.linkTo(parent.top)
                        bottom.linkTo(subtitle.top)
                        width = Dimension.fillToConstraints

                    } else {
                        start.linkTo(startGuideline)
                        end.linkTo(endGuideline)
                        top.linkTo(background.bottom)
                        bottom.linkTo(subtitle.top)
                        width = Dimension.fillToConstraints
                    }
                }
                .padding(top = dimensionResource(R.dimen.pro_content_padding)),
            color = ASBTheme.colors.upsellColors.proTitle,
            style = if (isLandscape) proTypeTitle.body2 else proTypeTitle.body1
        )

        Text(
            text = stringResource(R.string.pro_header_upgrade_try),
            modifier = Modifier.constrainAs(subtitle) {
                start.linkTo(startGuideline)
                end.linkTo(endGuideline)
                top.linkTo(title.bottom)
                width = Dimension.fillToConstraints
            },
            color = ASBTheme.colors.colorAccentLow,
            style = if (isLandscape) proTypeSubtitle.body2 else proTypeSubtitle.body1
        )

        // Each benefit icon is centered horizontally over its own caption, and vertically between
        // the subtitle and that caption's top. The lock and shield icons share the location icon's
        // top, so all three line up.
        BenefitIcon(
            modifier = Modifier.constrainAs(locationIcon) {
                start.linkTo(locationText.start)
                end.linkTo(locationText.end)
                top.linkTo(subtitle.bottom)
                bottom.linkTo(locationText.top)

            },
            icon_id =
            R.drawable.ic_upgrade_location
        )

        // The three captions link to each other in both directions (location end to lock start and
        // back, lock end to shield start and back) and use fillToConstraints widths. This splits
        // the span from startGuideline to the shield's end bound among them.
        BenefitText(
            modifier = Modifier.constrainAs(locationText) {
                start.linkTo(startGuideline)
                end.linkTo(lockText.start)
                // Only this caption is placed below its icon. The lock and shield captions copy
                // its top and bottom, so all three sit on the same line.
                top.linkTo(locationIcon.bottom)
                width = Dimension.fillToConstraints
            },
            text_id = R.string.pro_caption_vpnlocations
        )

        BenefitIcon(
            modifier = Modifier.constrainAs(lockIcon) {
                start.linkTo(lockText.start)
                end.linkTo(lockText.end)
                top.linkTo(locationIcon.top)
                bottom.linkTo(lockText.top)
            },
            icon_id = R.drawable.ic_upgrade_lock
        )

        BenefitText(
            modifier = Modifier.constrainAs(lockText) {
                start.linkTo(locationText.end)
                end.linkTo(shieldText.start)
                top.linkTo(locationText.top)
                bottom.linkTo(locationText.bottom)
                width = Dimension.fillToConstraints
            },
            text_id = R.string.pro_caption_total_protection
        )
        BenefitIcon(
            modifier = Modifier.constrainAs(shieldIcon) {
                start.linkTo(shieldText.start)
                end.linkTo(shieldText.end)
                top.linkTo(locationIcon.top)
                bottom.linkTo(shieldText.top)
            },
            icon_id = R.drawable.ic_upgrade_shield
        )
        BenefitText(
            modifier = Modifier.constrainAs(shieldText) {

                // The only difference between the branches is the end bound: the center guideline
                // keeps the benefit row inside the left column in landscape, and endGuideline
                // spans the full content width in portrait.
                if (isLandscape) {
                    start.linkTo(lockText.end)
                    end.linkTo(centerGuideline)
                    top.linkTo(locationText.top)
                    bottom.linkTo(locationText.bottom)
                } else {
                    start.linkTo(lockText.end)
                    end.linkTo(endGuideline)
                    top.linkTo(locationText.top)
                    bottom.linkTo(locationText.bottom)
                }
                width = Dimension.fillToConstraints
            },
            text_id = R.string.pro_caption_vpnapps
        )
        // The separator ends at the center guideline in landscape, matching the benefit row's
        // width. Its top padding spaces it below the captions.
        DashedSeparator(
            Modifier
                .constrainAs(dashedSeparator) {
                    start.linkTo(startGuideline)

                    if (isLandscape) {
                        end.linkTo(centerGuideline)
                    } else {
                        end.linkTo(endGuideline)
                    }

                    top.linkTo(locationText.bottom)
                    width = Dimension.fillToConstraints
                }
                .padding(
                    top = dimensionResource(R.dimen.pro_content_side)
                )
        )
        // The two branches differ only in the end bound (center guideline versus endGuideline) and
        // the font size (13 sp versus 16 sp). In both, the text is centered within whatever width
        // the constraints give it.
        if (isLandscape) {
            Text(
                text = stringResource(R.string.pro_nocharge),
                modifier = Modifier
                    .constrainAs(nocharge) {
                        start.linkTo(startGuideline)
                        end.linkTo(centerGuideline)
                        top.linkTo(dashedSeparator.bottom)
                        width = Dimension.fillToConstraints
                    }.padding(
                        top = dimensionResource(R.dimen.pro_content_padding_large)
                    ),
                color = ASBTheme.colors.upsellColors.proTitle,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        } else {
            Text(
                text = stringResource(R.string.pro_nocharge),
                modifier = Modifier
                    .constrainAs(nocharge) {
                        start.linkTo(startGuideline)
                        end.linkTo(endGuideline)
                        top.linkTo(dashedSeparator.bottom)
                        width = Dimension.fillToConstraints
                    }.padding(
                        top = dimensionResource(R.dimen.pro_content_padding_large)
                    ),
                color = ASBTheme.colors.upsellColors.proTitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }

        // The disclaimers are composed only in landscape, so in portrait their references stay
        // unconstrained and nothing links to them.
        if (isLandscape) {
            ChooseProDisclaimer(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.pro_content_padding_large)
                    )
                    .constrainAs(disclaimer) {
                        // The disclaimer's top is aligned with the no-charge text's top but placed
                        // in the right column. It is bounded below by the seven-day text, which in
                        // turn is placed under the disclaimer.
                        top.linkTo(nocharge.top)
                        bottom.linkTo(sevenDay.top)
                        start.linkTo(centerGuideline)
                        end.linkTo(endGuideline)
                    },
                style = proTypeChoose.body2
            )

            // Placed directly under the disclaimer in the right column, with no bottom link, so it
            // sits at the disclaimer's bottom edge.
            SevenDayTrialDisclaimer(
                modifier = Modifier
                    .constrainAs(sevenDay) {
                        top.linkTo(disclaimer.bottom)
                        start.linkTo(centerGuideline)
                        end.linkTo(endGuideline)
                    },
                color = ASBTheme.colors.upsellColors.purpleVariant
            )
        }
    }
}
