/*
 * Draws a whitelist card that fills the available width at a fixed height taken from resources,
 * centered inside a ConstraintLayout, with a preview that renders it using the default modifier.
 */
package com.torbelix.android.composables.adblock.whitelist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

@Composable
fun CardWhitelist(modifier: Modifier = Modifier) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.whitelist_card_height))
    ) {
        // This reference ties the Card to the constraints below, and the layout positions the card
        // only through it.
        val card = createRef()
        // Disable the elevation overlay so the card keeps its exact background color
        CompositionLocalProvider(LocalElevationOverlay provides null) {
            // Corner radius and background color come from a resource and the theme, so changing
            // either restyles every whitelist card.
            Card(
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.whitelistcard_corner_radius)),
                backgroundColor = ASBTheme.colors.adBlockColors.whitelistCardBackground,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.whitelist_hpadding))
                    .constrainAs(card) {
                        // Linking both horizontal and both vertical edges to the parent centers
                        // the card on each axis within the fixed-height layout.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            ) {
                ComposableSingletonsCardWhitelistKt.lambda1()
            }
        }
    }
}

@Preview
@Composable
fun CardWhitelistPreview() {
    CardWhitelist()
}
