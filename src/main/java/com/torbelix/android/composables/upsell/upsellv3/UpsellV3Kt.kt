/*
 * Lays out a scrollable upsell screen in a ConstraintLayout, with a centered title, a subtitle, a
 * banner image and six feature rows arranged differently by orientation. Orientation is read once
 * per composition, and every constraint block below branches on it. In portrait everything stacks
 * in one column, with the image at full width above the bullets. In landscape the bullets split
 * into two columns at a center guideline, the image becomes a faint backdrop, and a money-back
 * policy and disclaimer are added under the right column.
 */
package com.torbelix.android.composables.upsell.upsellv3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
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
import com.torbelix.android.composables.upsell.upsellcommon.ChooseProDisclaimer
import com.torbelix.android.composables.upsell.upsellcommon.UpsellV2MoneyBackPolicy
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.proTypeChoose
import com.torbelix.android.ui.theme.proTypeSubtitle
import unnamed.figmaPrimaryOrange

@Composable
fun UpsellV3(modifier: Modifier) {
    // The padding comes after verticalScroll, so it applies to the scrolled content and adds space
    // after the last item.
    ConstraintLayout(modifier = modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState())
        .padding(
            bottom = dimensionResource(id = R.dimen.pro_content_side)
        )) {
        // Every constrainAs lambda below reads this value, so a rotation rebuilds all constraints
        // from the new orientation.
        val isLandscape = checkLandscapeOrientation(LocalConfiguration.current)

        // These guidelines are inset by pro_content_side from each edge and bound the subtitle,
        // the bullets and the landscape extras. The title and the portrait image link to parent
        // instead, so they span the full width.
        val startGuideline = createGuidelineFromStart(dimensionResource(id = R.dimen.pro_content_side))
        val endGuideline = createGuidelineFromEnd(dimensionResource(id = R.dimen.pro_content_side))
        // The fraction 0.5 places this guideline at half the layout width, where the two landscape
        // columns meet.
        val centerGuideline = createGuidelineFromStart(.5f)

        // Eleven references are created, but moneyBack and disclaimer are bound only in the
        // landscape branch below, so in portrait nothing is constrained to them.
        val (image, subtitle, bullet1, bullet2, bullet3, bullet4, bullet5, bullet6,
        moneyBack, disclaimer, title) = createRefs()

        Text(text = stringResource(id = R.string.pro_title_unlock),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            color = ASBTheme.colors.upsellColors.proTitle,
            fontSize = if (isLandscape) 24.sp else 28.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center)
        // With fillToConstraints the subtitle is exactly as wide as the span between the side
        // guidelines and wraps there. Its bottom padding is pro_content_padding in landscape and
        // pro_content_side in portrait.
        Text(stringResource(R.string.pro_subtitle1),
            modifier = Modifier
                .constrainAs(subtitle) {
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                    top.linkTo(title.bottom)
                    width = Dimension.fillToConstraints
                }
                .padding(bottom = if (isLandscape) dimensionResource(id = R.dimen.pro_content_padding)
                else dimensionResource(id = R.dimen.pro_content_side)),
            color = figmaPrimaryOrange,
            style = proTypeSubtitle.body1)
        Image(painter = painterResource(id = R.drawable.upsell_bn_v2),
            contentDescription = "",
            modifier = Modifier.constrainAs(image) {
                // In landscape the image is linked to both subtitle.bottom and parent.bottom, so
                // it sits between them and overlaps the bullets, which also start at
                // subtitle.bottom. The alpha of 0.15 keeps it faint behind them. In portrait only
                // the top is linked, so the image takes its fitted height and the bullets chain
                // below it.
                if (isLandscape) {
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                    top.linkTo(subtitle.bottom)
                    bottom.linkTo(parent.bottom)
                } else {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(subtitle.bottom)
                }
                // The width equals the linked span: guideline to guideline in landscape, parent
                // edge to parent edge in portrait. ContentScale.Fit then scales the drawable into
                // that width while keeping its aspect ratio.
                width = Dimension.fillToConstraints
            },
            contentScale = ContentScale.Fit,
            alpha = if (isLandscape) 0.15f else 1f)
        // In landscape bullets 1 to 4 form the left column, running from the start guideline to
        // the center guideline, each linked below the previous one. In portrait all six rows chain
        // under the image across the inset width.
        UpsellV3Row(
            modifier = Modifier.constrainAs(bullet1) {
                if (isLandscape) {
                    top.linkTo(subtitle.bottom)
                    start.linkTo(startGuideline)
                    end.linkTo(centerGuideline)
                } else {
                    top.linkTo(image.bottom)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                }
                width = Dimension.fillToConstraints
            },
            stringId = R.string.pro_bullet_protect_identity_title)
        UpsellV3Row(
            modifier = Modifier.constrainAs(bullet2) {
                if (isLandscape) {
                    top.linkTo(bullet1.bottom)
                    start.linkTo(startGuideline)
                    end.linkTo(centerGuideline)
                } else {
                    top.linkTo(bullet1.bottom)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                }
                width = Dimension.fillToConstraints
            },
            stringId = R.string.pro_bullet_unlimitedvpn_title)
        UpsellV3Row(
            modifier = Modifier.constrainAs(bullet3) {
                if (isLandscape) {
                    top.linkTo(bullet2.bottom)
                    start.linkTo(startGuideline)
                    end.linkTo(centerGuideline)
                } else {
                    top.linkTo(bullet2.bottom)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                }
                width = Dimension.fillToConstraints
            },
            stringId = R.string.pro_bullet_protect_media_title)
        UpsellV3Row(
            modifier = Modifier.constrainAs(bullet4) {
                if (isLandscape) {
                    top.linkTo(bullet3.bottom)
                    start.linkTo(startGuideline)
                    end.linkTo(centerGuideline)
                } else {
                    top.linkTo(bullet3.bottom)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                }
                width = Dimension.fillToConstraints
            },
            stringId = R.string.pro_bullet_unblock_sites_title)
        UpsellV3Row(
            modifier = Modifier.constrainAs(bullet5) {
                // In landscape this row links back to subtitle.bottom, so it heads the right
                // column level with bullet1 and bullet6 stacks beneath it. In portrait it simply
                // follows bullet4.
                if (isLandscape) {
                    top.linkTo(subtitle.bottom)
                    start.linkTo(centerGuideline)
                    end.linkTo(endGuideline)
                } else {
                    top.linkTo(bullet4.bottom)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                }
                width = Dimension.fillToConstraints
            },
            stringId = R.string.pro_bullet_safe_wifi_title)
        UpsellV3Row(
            modifier = Modifier.constrainAs(bullet6) {
                if (isLandscape) {
                    top.linkTo(bullet5.bottom)
                    start.linkTo(centerGuideline)
                    end.linkTo(endGuideline)
                } else {
                    top.linkTo(bullet5.bottom)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                }
                width = Dimension.fillToConstraints
            },
            stringId = R.string.pro_bullet_block_ads_title)
        // The money-back policy and disclaimer sit in the right column, only in landscape
        if (isLandscape) {
            // This block hangs below bullet6, the last row of the two-row right column, so the
            // left column's four rows do not affect its position.
            UpsellV2MoneyBackPolicy(modifier = Modifier
                .constrainAs(moneyBack) {
                    top.linkTo(bullet6.bottom)
                    start.linkTo(centerGuideline)
                    end.linkTo(endGuideline)
                }
                .padding(top = dimensionResource(id = R.dimen.pro_content_side)))
            // This block chains below moneyBack and has the same column bounds, so the two stack
            // together under the right column.
            ChooseProDisclaimer(modifier = Modifier
                .constrainAs(disclaimer) {
                    top.linkTo(moneyBack.bottom)
                    start.linkTo(centerGuideline)
                    end.linkTo(endGuideline)
                }
                .padding(top = dimensionResource(id = R.dimen.pro_content_padding)),
                style = proTypeChoose.body2)
        }
    }
}

/**
 * The preview passes an empty Modifier, so only the layout's own width, scroll and padding
 * modifiers apply, inside MaterialTheme.
 */
@Preview
@Composable
fun PreviewUpsellV3() {
    MaterialTheme {
        UpsellV3(modifier = Modifier)
    }
}
