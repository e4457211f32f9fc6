/*
 * Renders a home-screen card whose layout depends on device orientation. The entry composable
 * reads the current configuration and hands both callbacks to a landscape or portrait variant.
 * Both variants wrap their content in a Material Card that takes its padding, corner radius,
 * background color and click handler from resources and the theme. The portrait variant stacks an
 * image view, a title, a description and a trailing constraint layout from the top down. A preview
 * renders the portrait variant with empty callbacks.
 */
package com.torbelix.android.composables.home

import android.widget.ImageView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.homeScreenCardType

/**
 * Reading LocalConfiguration.current subscribes this composable to configuration changes, so
 * rotating the device recomposes it and swaps the variant.
 */
@Composable
@ExperimentalMaterialApi
fun TentaSunsetCard(onLearnMoreClick: () -> Unit, onCardClick: () -> Unit) {

    // Landscape is chosen only when the helper reports it; any other result falls through to the
    // portrait layout.
    if (checkLandscapeOrientation(LocalConfiguration.current))
        TentaSunsetCardLandscape(onLearnMoreClick, onCardClick)
    else
        TentaSunsetCardPortrait(onLearnMoreClick, onCardClick)
}

@Composable
@ExperimentalMaterialApi
fun TentaSunsetCardLandscape(onLearnMoreClick: () -> Unit, onCardClick: () -> Unit) {
    val ctx = LocalContext.current

    // A Card that takes onClick is part of the experimental Material API, which is why every
    // function here carries the opt-in annotation.
    Card(
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.card_component_separator)),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius)),
        onClick = onCardClick,
        backgroundColor = ASBTheme.colors.homeColors.tentaSunsetCardBg
    ) {
        // The layout fills the card's content area, so the card's size comes from its parent and
        // the padding modifier.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {

        }
    }
}

@Composable
@ExperimentalMaterialApi
fun TentaSunsetCardPortrait(onLearnMoreClick: () -> Unit, onCardClick: () -> Unit) {

    // Card styling is duplicated from the landscape variant, so padding, shape or color changes
    // must be made in both places to keep them matching.
    Card(
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.card_component_separator)),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius)),
        onClick = onCardClick,
        backgroundColor = ASBTheme.colors.homeColors.tentaSunsetCardBg
    ) {

        // Children are placed top-down with no extra spacing, so gaps come only from each child's
        // own padding.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
        ) {
            // The factory builds a plain ImageView from the host context when the view is first
            // created, and the view spans the card's full width.
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { context -> ImageView(context) }
            )

            // Bottom padding is zero so that the vertical gap to the description comes only from
            // the description's top padding.
            Text(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.card_padding_horizontal),
                        top = dimensionResource(R.dimen.card_padding_vertical),
                        end = dimensionResource(R.dimen.card_padding_horizontal),
                        bottom = 0.dp
                    )
                    .fillMaxWidth(),
                text = stringResource(R.string.context_sunset_subtitle),
                color = ASBTheme.colors.homeColors.tentaCardTitle,
                style = homeScreenCardType.body1
            )
            // Font size and alignment are set directly here rather than through
            // homeScreenCardType, so theme typography changes will not reach this text.
            Text(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.card_padding_horizontal),
                        top = dimensionResource(R.dimen.card_padding_vertical),
                        end = dimensionResource(R.dimen.card_padding_horizontal),
                        bottom = 0.dp
                    )
                    .fillMaxWidth(),
                text = stringResource(R.string.context_sunset_descr_free),
                color = ASBTheme.colors.homeColors.tentaCardDescription,
                fontSize = 16.sp,
                textAlign = TextAlign.Start
            )

            // Start padding is zero, while top, end and bottom all use the horizontal padding
            // dimension.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 0.dp,
                        top = dimensionResource(R.dimen.card_padding_horizontal),
                        end = dimensionResource(R.dimen.card_padding_horizontal),
                        bottom = dimensionResource(R.dimen.card_padding_horizontal),
                    )
            ) {


            }

        }

    }
}

/**
 * Because the called function is marked experimental, the preview must also carry the opt-in
 * annotation to compile.
 */
@Composable
@ExperimentalMaterialApi
@Preview(showBackground = true)
fun TentaSunsetCardPortraitPreview() {
    // The callbacks are empty, so tapping the card in the preview does nothing.
    TentaSunsetCardPortrait({}, {})
}
