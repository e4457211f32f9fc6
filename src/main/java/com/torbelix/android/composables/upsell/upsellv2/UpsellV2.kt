/*
 * Builds an upgrade screen as one scrollable ConstraintLayout whose arrangement depends on device
 * orientation. In portrait, the title, subtitle, illustration and three feature rows stack in a
 * single column. In landscape, the subtitle and rows fill the left half up to a center guideline,
 * while the illustration, money-back policy and disclaimer fill the right half. All refs are
 * created once up front, so a constraint can point at an element declared further down, as the
 * subtitle does with the identity row.
 */
package com.torbelix.android.composables.upsell.upsellv2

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

@Preview
@Composable
fun PreviewUpsellV2() {
    MaterialTheme {
        // A bare Modifier is passed, so the preview shows only the layout's own full-width, scroll
        // and bottom-padding setup.
        UpsellV2(Modifier)
    }
}

@Composable
fun UpsellV2(modifier: Modifier) {
    // verticalScroll gives the content unbounded height, so every vertical position comes from top
    // links chained down from the title; nothing links to parent.bottom.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(bottom = dimensionResource(R.dimen.pro_content_padding))
    ) {
        // Rotation changes LocalConfiguration, which recomposes this block, so the orientation
        // branches below switch without extra state.
        val isLandscape = checkLandscapeOrientation(LocalConfiguration.current)
        val startGuideline = createGuidelineFromStart(dimensionResource(R.dimen.pro_content_side))
        val endGuideline = createGuidelineFromEnd(dimensionResource(R.dimen.pro_content_side))
        // A fraction of 0.5f puts this guideline at half the width; it is the shared edge of the
        // two landscape columns.
        val centerGuideline = createGuidelineFromStart(0.5f)
        // Refs
        val (image, subtitle, identity, media, ads, money, disclaimer, title) = createRefs()

        // Title
        Text(
            text = stringResource(R.string.pro_title_unlock),
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            color = ASBTheme.colors.upsellColors.proTitle,
            fontSize = if (isLandscape) 24.sp else 28.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        // Subtitle
        Text(
            text = stringResource(R.string.pro_subtitle1),
            modifier = Modifier
                .constrainAs(subtitle) {
                    // In landscape the subtitle starts where the identity row starts, which is
                    // startGuideline, and the start padding below adds another pro_content_side of
                    // indent to the text.
                    if (isLandscape) {
                        start.linkTo(identity.start)
                        end.linkTo(centerGuideline)
                    } else {
                        start.linkTo(startGuideline)
                        end.linkTo(endGuideline)
                    }
                    top.linkTo(title.bottom)
                    width = Dimension.fillToConstraints
                }
                .padding(
                    start = if (isLandscape) dimensionResource(R.dimen.pro_content_side)
                    else dimensionResource(R.dimen.pro_upsell_no_padding),
                    bottom = if (isLandscape) dimensionResource(R.dimen.pro_upsell_no_padding)
                    else dimensionResource(R.dimen.pro_content_side)
                ),
            color = ASBTheme.colors.colorAccentLow,
            textAlign = if (isLandscape) TextAlign.Start else TextAlign.Center,
            style = if (isLandscape) proTypeSubtitle.body2 else proTypeSubtitle.body1
        )

        // Illustration
        Image(
            painter = painterResource(R.drawable.upsell_bn_v2),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(image) {
                    // In landscape the image takes the right half and hangs from the subtitle's
                    // bottom, the same anchor the identity row uses, so the image and rows begin
                    // level. In portrait it spans the full parent width without the side
                    // guidelines.
                    if (isLandscape) {
                        start.linkTo(centerGuideline)
                        end.linkTo(endGuideline)
                    } else {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    top.linkTo(subtitle.bottom)
                    width = Dimension.fillToConstraints
                },
            contentScale = ContentScale.Fit
        )
        // Rows
        UpsellV2Row(
            Modifier
                .constrainAs(identity) {
                    // The identity row is the orientation pivot: in landscape it sits beside the
                    // image under the subtitle, and in portrait it sits below the image. The other
                    // two rows follow it through top links.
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
            R.string.pro_bullet_protect_identity_title, R.string.pro_bullet_unlimitedvpn_title
        )
        // Hangs below the identity row, so its vertical place follows whichever branch the
        // identity row took.
        UpsellV2Row(
            Modifier.constrainAs(media) {
                top.linkTo(identity.bottom)
                start.linkTo(startGuideline)
                if (isLandscape) {
                    end.linkTo(centerGuideline)
                } else {
                    end.linkTo(endGuideline)
                }
                width = Dimension.fillToConstraints
            },
            R.string.pro_bullet_protect_media_title, R.string.pro_bullet_encrypt_media_title
        )
        // Because the padding comes after constrainAs, it goes inside the constrained box and
        // spaces out the last row's content, not the row's anchor.
        UpsellV2Row(
            Modifier
                .constrainAs(ads) {
                    top.linkTo(media.bottom)
                    start.linkTo(startGuideline)
                    if (isLandscape) {
                        end.linkTo(centerGuideline)
                    } else {
                        end.linkTo(endGuideline)
                    }
                    width = Dimension.fillToConstraints
                }
                .padding(bottom = dimensionResource(R.dimen.pro_content_side)),
            R.string.pro_bullet_block_ads_title, R.string.pro_bullet_web_protection_title
        )
        // The money-back policy and disclaimer are composed only in landscape. In portrait, their
        // refs stay unattached and no other element links to them.
        if (isLandscape) {
            // landscape extras
            UpsellV2MoneyBackPolicy(
                Modifier
                    .constrainAs(money) {
                        // Anchored to the image's bottom, so the right column continues under the
                        // illustration, while the top padding sets it apart.
                        top.linkTo(image.bottom)
                        start.linkTo(centerGuideline)
                        end.linkTo(endGuideline)
                        width = Dimension.fillToConstraints
                    }
                    .padding(top = dimensionResource(R.dimen.pro_content_side)),
            )
            ChooseProDisclaimer(
                Modifier.constrainAs(disclaimer) {
                    // Chains under the money-back policy within the same half-width column, using
                    // the body2 style of proTypeChoose.
                    top.linkTo(money.bottom)
                    start.linkTo(centerGuideline)
                    end.linkTo(endGuideline)
                    width = Dimension.fillToConstraints
                },
                style = proTypeChoose.body2
            )
        }
    }
}
