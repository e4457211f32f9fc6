/*
 * Builds the trial-offer upsell screen as a single scrolling ConstraintLayout whose children are
 * placed by references and guidelines rather than nested rows and columns. In portrait the artwork
 * spans the full width at the top, the title and subtitle sit beneath it, and three benefit
 * columns follow. In landscape the artwork moves to the right half and the text, benefits and a
 * disclaimer stay in the left half. The orientation flag is read once per composition and picks
 * the constraint branch, the logo size and the text styles for every child.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.upsell.upsellcommon.BenefitIcon
import com.torbelix.android.composables.upsell.upsellcommon.BenefitText
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.proTypeSubtitle
import com.torbelix.android.ui.theme.proTypeTitle

/**
 * Renders the screen inside ASBTheme, the same theme whose colors and type styles the screen
 * reads, with a bare Modifier so the layout's own width and scroll modifiers apply.
 */
@Preview
@Composable
fun PreviewUpsellV6Offer() {
    ASBTheme {
        UpsellV6Offer(modifier = Modifier)
    }
}

/**
 * Upsell screen - trial offer
 *
 * @param modifier Modifier applied to the layout
 **/

@Composable
fun UpsellV6Offer(
    modifier: Modifier
) {
    // Modifier order matters: padding comes after verticalScroll, so the bottom gap scrolls with
    // the content, and background comes after padding, so the color fills only the area inside
    // that gap.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(bottom = dimensionResource(id = R.dimen.pro_content_side))
            .background(color = ASBTheme.colors.upsellColors.background),
    ) {
        // LocalConfiguration is a composition local, so a rotation recomposes this block and every
        // orientation branch below is re-evaluated.
        val isLandscape = checkLandscapeOrientation(LocalConfiguration.current)

        // The start and end guides are fixed dp insets from each edge, while the center guide is a
        // fraction. On a 800dp-wide layout it sits at 400dp, which is where the landscape layout
        // splits text from artwork.
        val startGuide = createGuidelineFromStart(dimensionResource(id = R.dimen.pro_content_side))
        val endGuide = createGuidelineFromEnd(dimensionResource(id = R.dimen.pro_content_side))
        val centerGuide = createGuidelineFromStart(0.5f)

        // There is one reference per child. disclaimer is only attached to a composable in
        // landscape, and only landscape constraints point at it.
        val (
            trialImage, logoImage, tryForFreeText, cancelAnytimeText,
            locationIcon, locationText,
            lockIcon, protectionText,
            shieldIcon, appsText,
            disclaimer
        ) = createRefs()

        // In landscape the artwork fills the right half between centerGuide and endGuide, and its
        // height stretches from under the subtitle to the disclaimer's bottom. In portrait it
        // spans the full parent width at the top, and ContentScale.Fit sets its height from the
        // drawable's aspect ratio.
        Image(
            modifier = Modifier.constrainAs(trialImage) {
                if (isLandscape) {
                    start.linkTo(centerGuide)
                    end.linkTo(endGuide)
                    top.linkTo(cancelAnytimeText.bottom)
                    bottom.linkTo(disclaimer.bottom)
                    height = Dimension.fillToConstraints
                } else {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                }

            },
            painter = painterResource(id = R.drawable.upsell_v6_trial),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )

        // The logo is linked on all four sides to the artwork, so it stays centered over it in
        // either orientation. Landscape uses the smaller unpadded size.
        Image(
            modifier = Modifier
                .size(dimensionResource(id = if (isLandscape) R.dimen.icon_size_large else R.dimen.icon_size_large_padded))
                .constrainAs(logoImage) {
                    start.linkTo(trialImage.start)
                    end.linkTo(trialImage.end)
                    top.linkTo(trialImage.top)
                    bottom.linkTo(trialImage.bottom)
                },
            painter = painterResource(id = R.drawable.ic_logo),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )

        val tryForFree = stringResource(id = R.string.pro_upsellv6_try_for_free)
        // The top padding is applied after constrainAs, so it insets the text inside its
        // constrained box instead of moving the box.
        Text(
            modifier = Modifier
                .constrainAs(tryForFreeText) {
                    // Landscape pins the title to the parent top because the artwork is no longer
                    // above it. Portrait hangs it from the artwork's bottom. Both keep its bottom
                    // linked to the subtitle.
                    if (isLandscape) {
                        start.linkTo(startGuide)
                        end.linkTo(endGuide)
                        top.linkTo(parent.top)
                        bottom.linkTo(cancelAnytimeText.top)
                        width = Dimension.fillToConstraints
                    } else {
                        start.linkTo(startGuide)
                        end.linkTo(endGuide)
                        top.linkTo(trialImage.bottom)
                        bottom.linkTo(cancelAnytimeText.top)
                        width = Dimension.fillToConstraints
                    }
                }
                .padding(top = dimensionResource(id = R.dimen.pro_content_padding)),
            text = tryForFree,
            color = ASBTheme.colors.upsellColors.proTitle,
            style = if (isLandscape) proTypeTitle.body2 else proTypeTitle.body1,
        )

        val cancelAnytime = stringResource(id = R.string.pro_upsellv6_cancel_anytime)
        // Both branches apply identical constraints, so editing one changes only that orientation.
        Text(
            modifier = Modifier
                .constrainAs(cancelAnytimeText) {
                    if (isLandscape) {
                        start.linkTo(startGuide)
                        end.linkTo(endGuide)
                        top.linkTo(tryForFreeText.bottom)
                        width = Dimension.fillToConstraints
                    } else {
                        start.linkTo(startGuide)
                        end.linkTo(endGuide)
                        top.linkTo(tryForFreeText.bottom)
                        width = Dimension.fillToConstraints
                    }
                },
            text = cancelAnytime,
            color = ASBTheme.colors.upsellColors.proSubtitle,
            style = if (isLandscape) proTypeSubtitle.body2 else proTypeSubtitle.body1,
        )
        // Each benefit icon is centered horizontally over its own caption and vertically between
        // the subtitle and that caption. The three captions and icons together form the benefit
        // row.
        BenefitIcon(
            modifier = Modifier
                .constrainAs(locationIcon) {
                    if (isLandscape) {
                        start.linkTo(locationText.start)
                        end.linkTo(locationText.end)
                        top.linkTo(cancelAnytimeText.bottom)
                        bottom.linkTo(locationText.top)
                    } else {
                        start.linkTo(locationText.start)
                        end.linkTo(locationText.end)
                        top.linkTo(cancelAnytimeText.bottom)
                        bottom.linkTo(locationText.top)
                    }
                },
            icon_id = R.drawable.ic_upgrade_location)
        // The caption's start is the start guide and its end is the next caption's start. With
        // fillToConstraints, its width is whatever space those neighbours leave.
        BenefitText(
            modifier = Modifier
                .constrainAs(locationText) {
                    if (isLandscape) {
                        start.linkTo(startGuide)
                        end.linkTo(protectionText.start)
                        top.linkTo(locationIcon.bottom)
                        width = Dimension.fillToConstraints
                    } else {
                        start.linkTo(startGuide)
                        end.linkTo(protectionText.start)
                        top.linkTo(locationIcon.bottom)
                        width = Dimension.fillToConstraints
                    }
                },
            text_id = R.string.pro_caption_vpnlocations)

        // The lock icon's top is tied to the location icon's top rather than the subtitle, so all
        // three icons share one top line even if the captions differ in height.
        BenefitIcon(
            modifier = Modifier
                .constrainAs(lockIcon) {
                    if (isLandscape) {
                        start.linkTo(protectionText.start)
                        end.linkTo(protectionText.end)
                        top.linkTo(locationIcon.top)
                        bottom.linkTo(protectionText.top)
                    } else {
                        start.linkTo(protectionText.start)
                        end.linkTo(protectionText.end)
                        top.linkTo(locationIcon.top)
                        bottom.linkTo(protectionText.top)
                    }
                },
            icon_id = R.drawable.ic_upgrade_lock)
        // The middle caption takes its left and right edges from its neighbours and copies the
        // first caption's top and bottom, keeping all captions on one row.
        BenefitText(
            modifier = Modifier
                .constrainAs(protectionText) {
                    if (isLandscape) {
                        start.linkTo(locationText.end)
                        end.linkTo(appsText.start)
                        top.linkTo(locationText.top)
                        bottom.linkTo(locationText.bottom)
                        width = Dimension.fillToConstraints
                    } else {
                        start.linkTo(locationText.end)
                        end.linkTo(appsText.start)
                        top.linkTo(locationText.top)
                        bottom.linkTo(locationText.bottom)
                        width = Dimension.fillToConstraints
                    }
                },
            text_id = R.string.pro_caption_total_protection)

        // The shield icon follows the same pattern as the lock icon: it is centered on its caption
        // and its top is aligned with the location icon.
        BenefitIcon(
            modifier = Modifier
                .constrainAs(shieldIcon) {
                    if (isLandscape) {
                        start.linkTo(appsText.start)
                        end.linkTo(appsText.end)
                        top.linkTo(locationIcon.top)
                        bottom.linkTo(appsText.top)
                    } else {
                        start.linkTo(appsText.start)
                        end.linkTo(appsText.end)
                        top.linkTo(locationIcon.top)
                        bottom.linkTo(appsText.top)
                    }
                },
            icon_id = R.drawable.ic_upgrade_shield)
        BenefitText(
            modifier = Modifier
                .constrainAs(appsText) {
                    // In landscape the last caption ends at centerGuide, so the whole benefit row
                    // stays in the left half beside the artwork. In portrait it runs to endGuide
                    // across the full width.
                    if (isLandscape) {
                        start.linkTo(protectionText.end)
                        end.linkTo(centerGuide)
                        top.linkTo(locationText.top)
                        bottom.linkTo(locationText.bottom)
                        width = Dimension.fillToConstraints
                    } else {
                        start.linkTo(protectionText.end)
                        end.linkTo(endGuide)
                        top.linkTo(locationText.top)
                        bottom.linkTo(locationText.bottom)
                        width = Dimension.fillToConstraints
                    }
                },
            text_id = R.string.pro_caption_vpnapps)

        // The disclaimer is composed only in landscape, spanning from the first caption's start to
        // the last caption's end and anchored to the parent bottom. Its bottom also sets where the
        // landscape artwork ends.
        if (isLandscape) {
            ChooseASubscriptionDisclaimer(
                modifier = Modifier
                    .constrainAs(disclaimer) {
                        start.linkTo(locationText.start)
                        end.linkTo(appsText.end)
                        top.linkTo(locationText.bottom)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
            )
        }
    }
}
