/*
 * Builds a scrollable screen that compares a free tier with a pro tier inside a ConstraintLayout.
 * A logo, a centered title and two column labels sit at the top. The PRO label is pinned to the
 * end guideline, and the FREE label is placed against PRO's start, so both columns are measured
 * from the end edge. Below them are five rows, each made of a feature text, a divider centered on
 * it, and one checkmark per column centered under its label. Each row hangs from the bottom of the
 * previous row's divider, so the rows form an ordered chain that starts at the FREE label.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
import com.torbelix.android.ui.theme.ASBTheme

import unnamed.figmaGreyLight

/**
 * IDE preview entry that wraps the parameterless screen in MaterialTheme so the Material
 * components have a theme to read.
 */
@Composable
@Preview
fun PreviewUpsellV6SecondScreen() {
    MaterialTheme { UpsellV6SecondScreen() }
}

/**
 * All content is fixed in code: labels, check states and accessibility descriptions. To change
 * whether a tier includes a feature, edit the checked flag and its matching content description
 * together.
 */
@Composable
internal fun UpsellV6SecondScreen() {
    // fillMaxSize comes before verticalScroll, so the viewport fills the space it is given. The
    // layout inside is measured with unbounded height and scrolls when the rows are taller than
    // the screen.
    val modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
    ConstraintLayout(modifier = modifier) {

        // guidelines
        val startGuideline = createGuidelineFromStart(dimensionResource(id = R.dimen.pro_content_side))
        val endGuideline = createGuidelineFromEnd(dimensionResource(id = R.dimen.pro_content_side))
        val topGuideline = createGuidelineFromTop(dimensionResource(id = R.dimen.pro_content_side))

        // refs
        val (logoRef, titleRef, proRef, freeRef) = createRefs()
        // Refs come in groups of four per row: feature text, FREE checkmark, PRO checkmark and the
        // divider for that row.
        val (f1Ref, fCheck1FreeRef, fCheck1ProRef, extra1Ref) = createRefs()
        val (f2Ref, fCheck2FreeRef, fCheck2ProRef, extra2Ref) = createRefs()
        val (f3Ref, fCheck3FreeRef, fCheck3ProRef, extra3Ref) = createRefs()
        val (f4Ref, fCheck4FreeRef, fCheck4ProRef, extra4Ref) = createRefs()
        val (f5Ref, fCheck5FreeRef, fCheck5ProRef, extra5Ref) = createRefs()
        val (f6Ref, fCheck6FreeRef, fCheck6ProRef) = createRefs()

        // --- Top section
        Image(
            modifier = Modifier
                .constrainAs(logoRef) {
                    // The logo has a null contentDescription, so accessibility services treat it
                    // as decorative and skip it. It sits at the corner formed by the start and top
                    // guidelines.
                    start.linkTo(startGuideline)
                    top.linkTo(topGuideline)
                }
                .size(dimensionResource(id = R.dimen.icon_size_med)),
            painter = painterResource(id = R.drawable.ic_logo_pro),
            contentDescription = null
        )

        // The title box is centered across the whole parent rather than between the guidelines.
        // Its horizontal padding keeps wrapped lines off the edges, and TextAlign.Start
        // left-aligns the lines inside that centered box.
        Text(
            modifier = Modifier
                .constrainAs(titleRef) {
                    top.linkTo(logoRef.bottom)
                    centerHorizontallyTo(parent)
                }
                .padding(horizontal = dimensionResource(id = R.dimen.pro_content_padding)),
            text = stringResource(id = R.string.pro_title_unlock),
            color = ASBTheme.colors.upsellColors.proTitle,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )

        // PRO anchors both column headers. Its end is pinned to the end guideline and FREE is
        // positioned from its start, so moving PRO moves the whole checkmark grid.
        Text(
            modifier = Modifier
                .constrainAs(proRef) {
                    top.linkTo(titleRef.bottom)
                    end.linkTo(endGuideline)
                }
                .padding(top = dimensionResource(id = R.dimen.pro_content_padding_large)),
            text = stringResource(id = R.string.pro),
            color = ASBTheme.colors.upsellColors.proTitle,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
        // FREE is centered vertically on PRO's box and has the same top padding and font size, so
        // the two labels line up. Its end padding opens the gap between the two columns and makes
        // its box wider than its text.
        Text(
            modifier = Modifier
                .constrainAs(freeRef) {
                    end.linkTo(proRef.start)
                    top.linkTo(proRef.top)
                    bottom.linkTo(proRef.bottom)
                }
                .padding(
                    top = dimensionResource(id = R.dimen.pro_content_padding_large),
                    end = dimensionResource(id = R.dimen.pro_separator_margin)
                ),
            text = stringResource(id = R.string.free),
            color = ASBTheme.colors.upsellColors.proTitle,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start
        )

        // --- Features zone
        val topMargin = dimensionResource(id = R.dimen.pro_upsell_v6_divider_margin)
        // topMargin is applied above and below each divider, so a divider's box is 2 × topMargin +
        // seperatorHeight tall. For example, 8dp and 1dp give a 17dp box.
        val seperatorHeight = dimensionResource(id = R.dimen.pro_upsell_separator_height)

        UpsellV6Feature(
            modifier = Modifier
                .constrainAs(f1Ref) {
                    // The first row is placed below the FREE header, so it does not overlap the
                    // column labels.
                    top.linkTo(freeRef.bottom)
                    start.linkTo(startGuideline)
                    // Ending the feature at FREE's start, with fillToConstraints, limits its width
                    // to the space left of the columns. Long titles and subtitles therefore wrap
                    // instead of running under the checkmarks.
                    end.linkTo(freeRef.start)
                    width = Dimension.fillToConstraints
                },
            titleRes = R.string.onboardv4_annoying_ads,
            subtitleRes = R.string.pro_upsellv6_fewer_interruptions,
        )

        // The divider is centered vertically on its row's feature and spans the full width between
        // the guidelines, crossing both checkmark columns. Its padded box, not the visible line,
        // is what the next row attaches to.
        Divider(
            modifier = Modifier
                .constrainAs(extra1Ref) {
                    centerVerticallyTo(f1Ref)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                    width = Dimension.fillToConstraints
                }
                .padding(top = topMargin, bottom = topMargin)
                .height(seperatorHeight),
            color = figmaGreyLight
        )

        // Constrained to FREE's start and end with fillToConstraints, the checkmark box takes the
        // FREE label's width. Applying the same end padding as the label shrinks the content area
        // to the label's text area, so the icon centers under the word rather than under the
        // padded box.
        UpsellV6Checkmark(
            modifier = Modifier
                .constrainAs(fCheck1FreeRef) {
                    centerVerticallyTo(f1Ref)
                    centerHorizontallyTo(freeRef)
                    width = Dimension.fillToConstraints
                }
                .padding(end = dimensionResource(id = R.dimen.pro_separator_margin)),
            checked = true,
            contentDescription = stringResource(id = R.string.acc_upsellv6_icon_included_free)
        )

        // PRO has no horizontal padding, so the PRO checkmark needs none to center under its
        // label.
        UpsellV6Checkmark(
            modifier = Modifier
                .constrainAs(fCheck1ProRef) {
                    centerVerticallyTo(f1Ref)
                    centerHorizontallyTo(proRef)
                    width = Dimension.fillToConstraints
                },
            checked = true,
            contentDescription = stringResource(id = R.string.acc_upsellv6_icon_included_pro)
        )


        UpsellV6Feature(
            modifier = Modifier
                .constrainAs(f2Ref) {
                    start.linkTo(startGuideline)
                    end.linkTo(freeRef.start)
                    // Row two starts at the bottom of row one's divider box. That box is centered
                    // on row one's feature, so its bottom lies topMargin + seperatorHeight / 2
                    // below the feature's vertical center, for example 8.5dp with 8dp and 1dp.
                    top.linkTo(extra1Ref.bottom)
                    width = Dimension.fillToConstraints
                },
            titleRes = R.string.pro_upsellv6_basic_vpn,
            subtitleRes = R.string.pro_upsellv6_browser_only,
        )

        Divider(
            modifier = Modifier
                .constrainAs(extra2Ref) {
                    centerVerticallyTo(f2Ref)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                    width = Dimension.fillToConstraints
                }
                .padding(top = topMargin, bottom = topMargin)
                .height(seperatorHeight),
            color = figmaGreyLight
        )

        UpsellV6Checkmark(
            modifier = Modifier
                .constrainAs(fCheck2FreeRef) {
                    centerVerticallyTo(f2Ref)
                    centerHorizontallyTo(freeRef)
                    width = Dimension.fillToConstraints
                }
                .padding(end = dimensionResource(id = R.dimen.pro_separator_margin)),
            checked = true,
            contentDescription = stringResource(id = R.string.acc_upsellv6_icon_included_free)
        )

        UpsellV6Checkmark(
            modifier = Modifier
                .constrainAs(fCheck2ProRef) {
                    centerVerticallyTo(f2Ref)
                    centerHorizontallyTo(proRef)
                    width = Dimension.fillToConstraints
                },
            checked = true,
            contentDescription = stringResource(id = R.string.acc_upsellv6_icon_included_pro)
        )


        UpsellV6Feature(
            modifier = Modifier
                .constrainAs(f3Ref) {
                    start.linkTo(startGuideline)
                    end.linkTo(freeRef.start)
                    // Rows three to five repeat the same chain, each top linking to the previous
                    // row's divider. Inserting a row in the middle therefore also means relinking
                    // the row after it.
                    top.linkTo(extra2Ref.bottom)
                    width = Dimension.fillToConstraints
                },
            titleRes = R.string.pro_upsellv6_pro_vpn,
            subtitleRes = R.string.pro_upsellv6_all_apps,
        )

        Divider(
            modifier = Modifier
                .constrainAs(extra3Ref) {
                    centerVerticallyTo(f3Ref)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                    width = Dimension.fillToConstraints
                }
                .padding(top = topMargin, bottom = topMargin)
                .height(seperatorHeight),
            color = figmaGreyLight
        )

        // The free column is unchecked on this row, and the description switches to the
        // not-included text so screen readers report the same state the icon shows.
        UpsellV6Checkmark(
            modifier = Modifier
                .constrainAs(fCheck3FreeRef) {
                    centerVerticallyTo(f3Ref)
                    centerHorizontallyTo(freeRef)
                    width = Dimension.fillToConstraints
                }
                .padding(end = dimensionResource(id = R.dimen.pro_separator_margin)),
            checked = false,
            contentDescription = stringResource(id = R.string.acc_upsellv6_icon_not_included_free)
        )

        UpsellV6Checkmark(
            modifier = Modifier
                .constrainAs(fCheck3ProRef) {
                    centerVerticallyTo(f3Ref)
                    centerHorizontallyTo(proRef)
                    width = Dimension.fillToConstraints
                },
            checked = true,
            contentDescription = stringResource(id = R.string.acc_upsellv6_icon_included_pro)
        )


        UpsellV6Feature(
            modifier = Modifier
                .constrainAs(f4Ref) {
                    start.linkTo(startGuideline)
                    end.linkTo(freeRef.start)
                    top.linkTo(extra3Ref.bottom)
                    width = Dimension.fillToConstraints
                },
            titleRes = R.string.pro_upsellv6_real_time_protection,
            subtitleRes = R.string.pro_upsellv6_unsafe_sites,
        )

        Divider(
            modifier = Modifier
                .constrainAs(extra4Ref) {
                    centerVerticallyTo(f4Ref)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                    width = Dimension.fillToConstraints
                }
                .padding(top = topMargin, bottom = topMargin)
                .height(seperatorHeight),
            color = figmaGreyLight
        )

        UpsellV6Checkmark(
            modifier = Modifier
                .constrainAs(fCheck4FreeRef) {
                    // Each checkmark pairs centerVerticallyTo on the row's feature with
                    // centerHorizontallyTo on a header. Its position is the crossing of that row
                    // and that column and does not depend on the divider.
                    centerVerticallyTo(f4Ref)
                    centerHorizontallyTo(freeRef)
                    width = Dimension.fillToConstraints
                }
                .padding(end = dimensionResource(id = R.dimen.pro_separator_margin)),
            checked = true,
            contentDescription = stringResource(id = R.string.acc_upsellv6_icon_included_free)
        )

        UpsellV6Checkmark(
            modifier = Modifier
                .constrainAs(fCheck4ProRef) {
                    centerVerticallyTo(f4Ref)
                    centerHorizontallyTo(proRef)
                    width = Dimension.fillToConstraints
                },
            checked = true,
            contentDescription = stringResource(id = R.string.acc_upsellv6_icon_included_pro)
        )


        UpsellV6Feature(
            modifier = Modifier
                .constrainAs(f5Ref) {
                    start.linkTo(startGuideline)
                    end.linkTo(freeRef.start)
                    top.linkTo(extra4Ref.bottom)
                    width = Dimension.fillToConstraints
                },
            titleRes = R.string.pro_upsellv6_customized_browsing,
            subtitleRes = R.string.pro_upsellv6_unlimited_custom_modes,
        )

        // Row five ends the chain, and no element links to extra5Ref. A new row below it would
        // link its top to extra5Ref's bottom, as the earlier rows do with their dividers.
        Divider(
            modifier = Modifier
                .constrainAs(extra5Ref) {
                    centerVerticallyTo(f5Ref)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                    width = Dimension.fillToConstraints
                }
                .padding(top = topMargin, bottom = topMargin)
                .height(seperatorHeight),
            color = figmaGreyLight
        )

        // As on row three, the free column is marked not included, and its description uses the
        // not-included text to match.
        UpsellV6Checkmark(
            modifier = Modifier
                .constrainAs(fCheck5FreeRef) {
                    centerVerticallyTo(f5Ref)
                    centerHorizontallyTo(freeRef)
                    width = Dimension.fillToConstraints
                }
                .padding(end = dimensionResource(id = R.dimen.pro_separator_margin)),
            checked = false,
            contentDescription = stringResource(id = R.string.acc_upsellv6_icon_not_included_free)
        )

        // The PRO column is checked on every row, always with the included-pro description, so the
        // pro tier reads as a superset of the free one.
        UpsellV6Checkmark(
            modifier = Modifier
                .constrainAs(fCheck5ProRef) {
                    centerVerticallyTo(f5Ref)
                    centerHorizontallyTo(proRef)
                    width = Dimension.fillToConstraints
                },
            checked = true,
            contentDescription = stringResource(id = R.string.acc_upsellv6_icon_included_pro)
        )
    }
}
