/*
 * Builds an upsell screen inside a scrollable ConstraintLayout: a small logo with a short title
 * beside it, a large heading, and three feature rows, each given an icon, title and subtitle
 * resource. The current configuration's orientation picks one of two constraint sets for the rows.
 * In portrait they stack under the heading. In landscape they sit side by side in three columns.
 * Inset guidelines bound the heading and the portrait rows, while fractional guidelines split the
 * width into the landscape columns.
 */
package com.torbelix.android.composables.upsell.upsellv4

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.commons.Logo
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme

@Composable
fun UpsellV4SecondScreen() {
    // Scrolling lets the portrait stack of rows grow taller than the screen.
    val modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
    ConstraintLayout(
        modifier = modifier
    ) {
        // Six references, one per child below. Each child must claim a different reference in
        // constrainAs, or the constraints collide.
        val (logoRef, titleRef, titleMainRef, vpnRef, wsRef, msRef) = createRefs()
        // This is read during composition, so an orientation change recomposes the screen and
        // switches every row's constraint branch at once.
        val landscapeMode = LocalConfiguration.current.checkLandscapeOrientation()
        // The same dimension is inset from both edges, so the heading and the portrait rows share
        // equal left and right margins.
        val startGuide = createGuidelineFromStart(dimensionResource(id = R.dimen.pro_content_side))
        val endGuide = createGuidelineFromEnd(dimensionResource(id = R.dimen.pro_content_side))
        // Column guides used for the three-column landscape layout
        val ccStart2 = createGuidelineFromStart(0.33f)
        val ccStart3 = createGuidelineFromStart(0.66f)
        // On a 900 px wide layout these guides sit at 297, 594 and 891 px. The middle and last
        // columns are 297 px wide, and the first is narrower by the start inset.
        val ccStart4 = createGuidelineFromStart(0.99f)

        Logo (
            modifier = Modifier
                .padding(
                    bottom = dimensionResource(id = R.dimen.pro_title_padding),
                    top = dimensionResource(id = R.dimen.pro_content_padding)
                )
                .constrainAs(logoRef) {
                    start.linkTo(startGuide)
                    top.linkTo(parent.top)
                },
            width = dimensionResource(id = R.dimen.icon_size_small),
            height = dimensionResource(id = R.dimen.icon_size_small)
        )

        Text(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.pro_content_padding))
                .constrainAs(titleRef) {
                    // Linking both top and bottom to the logo centres the title vertically against
                    // it.
                    start.linkTo(logoRef.end)
                    top.linkTo(logoRef.top)
                    bottom.linkTo(logoRef.bottom)
                },
            text = stringResource(id = R.string.pro_trial_ultimate_protect),
            color = ASBTheme.colors.upsellColors.purpleVariant,
            fontSize = 14.sp
        )

        Text(
            modifier = Modifier
                .constrainAs(titleMainRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(startGuide)
                    end.linkTo(endGuide)
                    // With fillToConstraints the heading is exactly as wide as the span between
                    // the guides, so long text wraps instead of spilling past the margin. The
                    // padding that follows is applied inside that constrained box.
                    width = Dimension.fillToConstraints
                }
                .padding(
                    bottom = dimensionResource(id = R.dimen.pro_content_padding),
                    top = dimensionResource(id = R.dimen.pro_content_padding)
                ),
            text = stringResource(id = R.string.pro_trial_upgrade_free),
            color = ASBTheme.colors.onBackground,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )

        UpsellV4SecondScreenFeature(
            modifier = Modifier
                .constrainAs(vpnRef) {
                    // In landscape every row links its top to the heading and has no bottom link,
                    // so the three columns align at the top and each keeps its own content height.
                    if (landscapeMode) {
                        start.linkTo(startGuide)
                        end.linkTo(ccStart2)
                        top.linkTo(titleMainRef.bottom)
                    } else {
                        start.linkTo(startGuide)
                        end.linkTo(endGuide)
                        top.linkTo(titleMainRef.bottom)
                        // In portrait each row links to its neighbours in both directions, forming
                        // a vertical chain that runs from the heading to the parent's bottom.
                        bottom.linkTo(wsRef.top)
                    }
                    width = Dimension.fillToConstraints
                }
            ,
            iconId = R.drawable.ic_upsell_vpn,
            titleId = R.string.pro_trial_vpn,
            subtitleId = R.string.pro_trial_vpn_descr
        )

        UpsellV4SecondScreenFeature(
            modifier = Modifier
                .constrainAs(wsRef) {
                    if (landscapeMode) {
                        start.linkTo(ccStart2)
                        end.linkTo(ccStart3)
                        top.linkTo(titleMainRef.bottom)
                    } else {
                        start.linkTo(startGuide)
                        end.linkTo(endGuide)
                        // The middle row's top and bottom both point at its neighbours, which
                        // keeps the chain linked in both directions.
                        top.linkTo(vpnRef.bottom)
                        bottom.linkTo(msRef.top)
                    }
                    width = Dimension.fillToConstraints
                }
            ,
            iconId = R.drawable.ic_upsell_webshield,
            titleId = R.string.pro_trial_ws,
            subtitleId = R.string.pro_trial_ws_descr
        )

        UpsellV4SecondScreenFeature(
            modifier = Modifier
                .constrainAs(msRef) {
                    if (landscapeMode) {
                        start.linkTo(ccStart3)
                        end.linkTo(ccStart4)
                        top.linkTo(titleMainRef.bottom)
                    } else {
                        start.linkTo(startGuide)
                        end.linkTo(endGuide)
                        top.linkTo(wsRef.bottom)
                        // The last row closes the portrait chain against the parent's bottom edge.
                        bottom.linkTo(parent.bottom)
                    }
                    width = Dimension.fillToConstraints
                }
            ,
            iconId = R.drawable.ic_upsell_mediavault,
            titleId = R.string.pro_trial_mv,
            subtitleId = R.string.pro_trial_mv_descr
        )

    }
}


/**
 * The preview renders the screen inside MaterialTheme. Colours still come from ASBTheme lookups
 * inside the screen.
 */
@Preview
@Composable
fun PreviewUpsellV4SecondScreen() {
    MaterialTheme {
        UpsellV4SecondScreen()
    }
}
