/*
 * Renders a dismissible promotional card for the home screen that fades in and out as its
 * visibility changes. Visibility is true only when the card's visibility LiveData emits true and
 * the local shouldHide flag is false. That flag starts from promoCard.shouldHide(context), and the
 * close icon or the negative button can set it. Tapping the card body or the positive button calls
 * onPositiveAction, the info icon calls onLearnMoreClick, and the negative button calls onDismiss.
 * The content stacks an optional image, the title, the body text and an action row, with an info
 * icon placed beside that row.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.distinctUntilChanged
import unnamed.figmaTextBlack
import unnamed.figmaTextWhite
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import com.torbelix.android.R
import com.torbelix.android.foreground.cards.PromoCard
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.BlackRippleTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.homeScreenCardType

/**
 * Preview entry point that passes a lateinit PromoCard straight into the card composable, with
 * empty lambdas for both click handlers.
 */
@ExperimentalMaterialApi
@Preview(showBackground = true)
@Composable
fun PreviewPromoCard() {
    lateinit var staticCardData: PromoCard
    PromoCard(
        promoCard = staticCardData,
        onLearnMoreClick = {},
        onPositiveAction = {}
    )
}

/**
 * onDismiss defaults to null and runs only from the negative button. The close icon and the card's
 * own click never call it.
 */
@ExperimentalMaterialApi
@Composable
fun PromoCard(
    promoCard: PromoCard,
    onLearnMoreClick: () -> Unit,
    onPositiveAction: () -> Unit,
    onDismiss: (() -> Unit)? = null
) {
    val promoCardTextColor = ASBTheme.colors.homeColors.promoCardText
    // Title and body text use white in dark theme and black otherwise. The positive button instead
    // takes its colours from the theme's button colours.
    val textColor = if (isSystemInDarkTheme()) figmaTextWhite else figmaTextBlack
    val context = LocalContext.current
    // With exactly one page the negative button can appear. Any other pageCount, including 0,
    // hides it.
    val isSinglePage = promoCard.pageCount == 1
    // remember has no key, so shouldHide is seeded from promoCard only the first time this call
    // site enters composition. A later change in promoCard.shouldHide is not picked up while the
    // card stays composed.
    var shouldHide by remember { mutableStateOf(promoCard.shouldHide(context)) }
    // Visibility is the LiveData value combined with the local flag. A null or not-yet-set
    // LiveData value compares false with true, so the card stays hidden until true arrives.
    // distinctUntilChanged drops repeated equal values before they reach state.
    val visibility = promoCard.loadVisibilityCardLD().distinctUntilChanged().observeAsState().value == true && !shouldHide

    // Both transitions last 150 ms. When visibility turns false, the card stays composed until the
    // fade-out finishes.
    AnimatedVisibility(
        visible = visibility,
        enter = fadeIn(animationSpec = tween(durationMillis = 150)),
        exit = fadeOut(animationSpec = tween(durationMillis = 150))
    ) {
        // The whole card surface uses onPositiveAction as its click handler, the same handler as
        // the positive button. This clickable Card overload is what needs ExperimentalMaterialApi.
        Card(
            modifier = Modifier
                .padding(
                    dimensionResource(R.dimen.card_component_separator)
                ),
            shape = RoundedCornerShape(
                dimensionResource(R.dimen.card_corner_radius)
            ),
            backgroundColor = ASBTheme.colors.surface,
            onClick = onPositiveAction
        ) {
            // The Box lets the close icon sit at the top start corner, overlapping the image and
            // text rather than taking layout space.
            Box {
                // The close button is shown only for a non-null, non-zero tint. A stored tint of 0
                // therefore means no close button at all.
                if (promoCard.closeTint != null && promoCard.closeTint != 0) {
                    // Closing first expires the card through promoCard, then sets shouldHide so
                    // the fade-out starts at once without waiting for the LiveData.
                    IconButton(
                        modifier = Modifier.align(Alignment.TopStart),
                        onClick = {
                            promoCard.expire()
                            shouldHide = true
                        }
                    ) {
                        // The stored Int is read as packed ARGB. For example, 0xFFFFFFFF.toInt()
                        // gives an opaque white icon.
                        promoCard.closeTint?.let { Color(it) }?.let {
                            Icon(
                                painter = painterResource(R.drawable.ic_close),
                                contentDescription = null,
                                tint = it
                            )
                        }
                    }
                }
                // fillMaxWidth on the column lets the FillWidth image and the text paddings span
                // the full card width.
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The image is omitted for a null or empty URL, so the title then sits
                    // directly at the top. The imageModel lambda re-reads the URL when Glide
                    // requests it.
                    if (!promoCard.getImageUrl().isNullOrEmpty()) {
                        GlideImage(
                            imageModel = { promoCard.getImageUrl() },
                            imageOptions = ImageOptions(
                                contentScale = ContentScale.FillWidth
                            )
                        )
                    }

                    // A null title becomes an empty string, so the Text and its top padding still
                    // take up space.
                    Text(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen.card_padding_horizontal),
                                top = dimensionResource(R.dimen.card_padding_vertical),
                                end = dimensionResource(R.dimen.card_padding_horizontal)
                            )
                            .fillMaxWidth(),
                        text = promoCard.getTitle(context) ?: "",
                        color = textColor,
                        style = homeScreenCardType.body1
                    )
                    // Body text uses a fixed 16 sp size and start alignment instead of a
                    // typography style like the title.
                    Text(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen.card_padding_horizontal),
                                top = dimensionResource(R.dimen.card_padding_vertical),
                                end = dimensionResource(R.dimen.card_padding_horizontal)
                            )
                            .fillMaxWidth(),
                        text = promoCard.getContent(context) ?: "",
                        color = textColor,
                        textAlign = TextAlign.Start,
                        fontSize = 16.sp
                    )

                    // The ConstraintLayout keeps the info icon at the start while the action row
                    // stays pinned to the end. Because the Row fills the width, the icon is drawn
                    // over the Row's start area.
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = dimensionResource(R.dimen.card_padding_horizontal))
                    ) {
                        // The info reference is constrained only when the icon exists. The content
                        // reference is always used.
                        val (info, content) = createRefs()
                        // Green ripples apply to the info icon and the negative button. The
                        // positive button overrides this further down.
                        CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                            // The info icon needs a non-empty info URL to appear. Its click calls
                            // onLearnMoreClick without passing the URL along.
                            if (!promoCard.getInfoUrl().isNullOrEmpty()) {
                                Image(
                                    modifier = Modifier
                                        .padding(start = dimensionResource(R.dimen.card_component_separator_huge))
                                        .size(dimensionResource(R.dimen.icon_size_med))
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = rememberRipple(bounded = false),
                                            onClick = onLearnMoreClick
                                        )
                                        .constrainAs(info) {
                                            // The icon's top and bottom are tied to the action
                                            // row, which centres the icon vertically on that row's
                                            // height.
                                            start.linkTo(parent.start)
                                            top.linkTo(content.top)
                                            bottom.linkTo(content.bottom)
                                        },
                                    painter = painterResource(R.drawable.ic_info_outline),
                                    contentDescription = null
                                )
                            }
                            Row(
                                modifier = Modifier
                                    .constrainAs(content) {
                                        // The row is anchored to the parent's end, top and bottom,
                                        // so its own height and padding set the height of this
                                        // whole area.
                                        end.linkTo(parent.end)
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                    }
                                    .fillMaxWidth()
                                    .padding(
                                        top = dimensionResource(R.dimen.card_padding_horizontal),
                                        end = dimensionResource(R.dimen.card_padding_horizontal),
                                        bottom = dimensionResource(R.dimen.card_padding_horizontal)
                                    ),
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The negative button appears only on a single-page card that has
                                // not been read. Unlike the close icon, it sets the local flag
                                // without calling expire.
                                if (isSinglePage && promoCard.isRead.not()) {
                                    TextButton(
                                        modifier = Modifier.padding(end = dimensionResource(R.dimen.card_padding_horizontal)),
                                        shape = RoundedCornerShape(dimensionResource(R.dimen.reset_dialog_button_corner_shape)),
                                        onClick = {
                                            shouldHide = true
                                            onDismiss?.invoke()
                                        }
                                    ) {
                                        Text(
                                            text = (promoCard.getNegativeButton() ?: stringResource(R.string.dlg_action_no_thanks)).uppercase(),
                                            color = ASBTheme.colors.onBackground
                                        )
                                    }
                                }
                                // Black ripples on the accent-coloured button replace the green
                                // ripple provided around this row.
                                CompositionLocalProvider(LocalRippleTheme provides BlackRippleTheme) {
                                    Button(
                                        shape = RoundedCornerShape(dimensionResource(R.dimen.reset_dialog_button_corner_shape)),
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = ASBTheme.colors.colorAccent,
                                            contentColor = ASBTheme.colors.homeColors.buttonText
                                        ),
                                        onClick = onPositiveAction
                                    ) {
                                        // The positive label falls back to a string resource when
                                        // getPositiveButton(context) returns null, and the result
                                        // is upper-cased.
                                        Text(
                                            text = (promoCard.getPositiveButton(context) ?: stringResource(R.string.dlg_action_join_now)).uppercase()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
