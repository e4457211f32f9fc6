/*
 * Defines one stored composable that draws the whitelist note card: a ConstraintLayout, padded on
 * every side by the menu-side dimension, holding a themed text note with an illustration beneath
 * it. The text is pinned to the parent's top and both edges, and the image hangs from the text's
 * bottom edge, so the two stack vertically at full width whatever the text length. Because the
 * lambda lives in a singleton object, the same instance is reused wherever it is read.
 */
package com.torbelix.android.composables.adblock.whitelist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.whitelistType

internal object ComposableSingletonsCardWhitelistKt {
    internal val lambda1: @Composable () -> Unit = {
        ConstraintLayout(
                modifier = Modifier
                        .wrapContentWidth()
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.gs_menu_side))
        )
        {
            // Both references must be bound with constrainAs before the image can link to desc.
            val (desc, image) = createRefs()

            Text(
                    text = stringResource(R.string.adblock_allow_ads_note),
                    color = ASBTheme.colors.onSurface,
                    style = whitelistType.body1,
                    modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.card_padding_vertical))
                            .constrainAs(desc) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                // Sizes the text to the span between its start and end links, so a
                                // long note wraps instead of overflowing.
                                width = Dimension.fillToConstraints
                            }
            )
            Image(
                    painter = painterResource(R.drawable.img_whitelist_note),
                    contentDescription = null,
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = dimensionResource(R.dimen.card_component_separator_huge))
                            .constrainAs(image) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                // Anchoring to desc.bottom keeps the image below the text however
                                // many lines it wraps to.
                                top.linkTo(desc.bottom)
                                width = Dimension.fillToConstraints
                            }
            )
        }
    }
}
