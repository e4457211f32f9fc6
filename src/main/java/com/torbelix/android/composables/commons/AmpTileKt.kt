/*
 * Draws one speed-dial tile: a round card holding a favicon, with the tile's name on a single line
 * beneath it, inside a ConstraintLayout of fixed speed-dial size. Taps on the outer area, the card
 * or the image all end in onClickTile's single route, which passes the tile to onTileClick and
 * does nothing when either is null. The image begins as a placeholder drawable and FaviconUtils
 * replaces it whenever the AndroidView updates with a tile present. The file-level suppression
 * lets APIs deprecated at error level compile.
 */
@file:Suppress("DEPRECATION_ERROR")
@file:JvmName("AmpTileKt")

package com.torbelix.android.composables.commons

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.amp.tiles.data.model.AmpTileView
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.homeSpeedDialType
import com.torbelix.android.utils.bitmap.FaviconUtils

/**
 * With a null tile the title is the empty string, the placeholder image stays and every tap is
 * ignored.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun AmpTile(
    tile: AmpTileView?,
    onTileClick: ((AmpTileView) -> Unit)? = null
) {

    // These aliases hold the same references as tile and onTileClick, so the image's click and
    // update lambdas see the same values as onClicked.
    val view = tile
    val click = onTileClick

    // Central tap handler for the outer layout and the card; it invokes the callback only when
    // both tile and callback are non-null.
    val onClicked: () -> Unit = {
        if (tile != null) click?.invoke(tile)
    }

    // Remembered so one interaction source survives recomposition; it is shared by every clickable
    // and the Card, so presses anywhere report through it.
    val interactionSource = remember { MutableInteractionSource() }
    // The clickables below pass indication = null and draw nothing themselves; this theme styles
    // any ripple drawn inside, such as one from the Card.
    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
        ConstraintLayout(
            Modifier
                .clickable(interactionSource, indication = null) { onClicked() }
                .size(dimensionResource(R.dimen.speed_dial_size))
        ) {
            // Get references to Compose constrained layout elements
            val (image, title) = createRefs()
            /*  1. An image to display in a card */
            Box(
                modifier = Modifier
                    .constrainAs(image) {
                        // Image top is pinned to the parent and bottom to the title's top, while
                        // the title links back to the image's bottom, chaining the two vertically;
                        // start and end links center it horizontally.
                        top.linkTo(parent.top)
                        bottom.linkTo(title.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .size(dimensionResource(R.dimen.icon_size_large))
                    .fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd
            ) {
                Card(
                    onClick = { onClicked() },
                    modifier = Modifier.clickable(interactionSource,
                        indication = null
                    ) { onClicked() },
                    shape = CircleShape,
                    backgroundColor = ASBTheme.colors.homeColors.speedDialCardBg,
                    elevation = dimensionResource(R.dimen.no_elevation_card),
                    interactionSource = interactionSource
                ) {
                    // Factory builds the ImageView once; update runs after creation and again on
                    // recomposition, loading the favicon from the tile's URL, name and path into
                    // that view.
                    AndroidView(
                        factory = { context ->
                            AppCompatImageView(context).apply {
                                // Placeholder shown until update loads a favicon, and kept when
                                // the tile is null because update then skips loading.
                                setImageResource(R.drawable.ic_empty)
                            }
                        },
                        modifier = Modifier
                            .clickable(
                                interactionSource,
                                indication = null
                            ) {
                                // Repeats the null checks of onClicked inline, so a tap on the
                                // image reaches the callback directly.
                                if (view != null) click?.invoke(view)
                            }
                            .padding(dimensionResource(R.dimen.speed_dial_icon_padding))
                            .background(
                                ASBTheme.colors.homeColors.speedDialCardBg,
                                CircleShape
                            )
                            .size(dimensionResource(R.dimen.icon_size_med)),
                        update = {
                            if (view != null) FaviconUtils.load(
                                view.faviconUrl,
                                view.name,
                                view.faviconPath,
                                it,
                                false
                            )
                        }
                    )
                }
            }
            // Display tile title beneath image
            Text(
                modifier = Modifier
                    .constrainAs(title) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Placing the text below the image and above the parent bottom closes the
                        // vertical chain begun by the image constraints.
                        top.linkTo(image.bottom)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(horizontal = dimensionResource(R.dimen.speed_dial_title_gap)),
                text = view?.name ?: "",
                color = ASBTheme.colors.onBackground,
                style = homeSpeedDialType.body1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
