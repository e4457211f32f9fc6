/*
 * Renders a promotional card in Jetpack Compose. It shows a title, a tinted checkmark beside a
 * subtitle, a primary buy button and an optional secondary link button. The outer Card supplies
 * padding, rounded corners, elevation and a background colour, which defaults to the theme's
 * upsell card background. Inside, a ConstraintLayout stacks the pieces vertically by linking each
 * one's top to the bottom of the one above. Both buttons are drawn through UpsellButton with
 * colours from ASBTheme's upsellColors, and a preview renders the card with sample string
 * resources.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons.cardupsell

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.WhiteRippleTheme
import com.torbelix.android.ui.theme.upsellCardType

import unnamed.figmaTextWhite

/**
 * Callers pass texts and callbacks; the link button is composed only when linkText is non-null.
 * onLinkClick defaults to an empty lambda but may be passed as null, which makes tapping the link
 * do nothing. The caller's modifier gets the card's outer padding appended after it.
 */
@Composable
fun CardUpsell(modifier: Modifier = Modifier, title: String, subtitle: String, buyBtnText: String,
               linkText: String? = null,
               containerColor: Color = ASBTheme.colors.upsellColors.cardBackground,
               onBuyBtnClick: () -> Unit, onLinkClick: (() -> Unit)? = {}) {
    Card(
        modifier = modifier
            .padding(
                horizontal =
                    dimensionResource(R.dimen.card_padding_horizontal),
                vertical =
                    dimensionResource(R.dimen.card_padding_vertical))
            .background(color = Color.Transparent),
        shape = RoundedCornerShape(dimensionResource(R.dimen.upsellcard_corner_radius)),
        backgroundColor = containerColor,
        elevation = dimensionResource(R.dimen.elevation_high),
        content =  {
            ConstraintLayout(
                Modifier.padding(
                    horizontal = dimensionResource(R.dimen.gs_menu_side),
                    vertical = dimensionResource(R.dimen.gs_menu_side))
            ) {
                // The four refs come from one destructured createRefs call. linkButtonRef is only
                // constrained when linkText is non-null, so it can stay unused.
                val (titleRef, subtitleRef, buyButtonRef, linkButtonRef) = createRefs()
                Text(
                    text = title,
                    color = ASBTheme.colors.upsellColors.cardText,
                    modifier = Modifier.padding(horizontal =
                        dimensionResource(R.dimen.card_padding_vertical))
                        .fillMaxWidth()
                        .constrainAs(titleRef) {
                        // The title is pinned to the top and spans start to end. With fillMaxWidth
                        // it fills the width less its own horizontal padding.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    style = upsellCardType.h1,
                )
                // The icon and subtitle text are grouped in a nested ConstraintLayout so the outer
                // layout can treat them as one block, subtitleRef, and hang the buy button below
                // it.
                ConstraintLayout(
                    Modifier.padding(top = dimensionResource(R.dimen.card_padding_vertical))
                        .constrainAs(subtitleRef) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(titleRef.bottom)
                        }
                ) {
                    val (subtitleTextRef, iconRef) = createRefs()
                    Image(
                        painter = painterResource(id = R.drawable.ic_checkmark_colored),
                        contentDescription = null,
                        modifier = Modifier.constrainAs(iconRef) {
                            // The icon's start links to the parent and its end to the text's
                            // start, while the text's start links back to iconRef.end. This forms
                            // a horizontal pair; the top and bottom links centre the icon
                            // vertically against the row.
                            start.linkTo(parent.start)
                            end.linkTo(subtitleTextRef.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                        alignment = Alignment.Center,
                        colorFilter = ColorFilter.tint(figmaTextWhite))
                    // The start padding puts a gap between the checkmark and the subtitle text.
                    Text(
                        text = subtitle,
                        color = ASBTheme.colors.upsellColors.cardText,
                        modifier = Modifier.padding(start =
                        dimensionResource(R.dimen.card_padding_vertical))
                            .constrainAs(subtitleTextRef) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(iconRef.end)
                        },
                        style = upsellCardType.subtitle1,
                    )
                }
                // The buy button sits below the subtitle block and is centred between the parent
                // edges. Its top padding spaces it from the subtitle.
                UpsellButton(
                    modifier = Modifier.padding(top =
                        dimensionResource(R.dimen.upselcard_login_btn_padding))
                        .constrainAs(buyButtonRef) {
                        top.linkTo(subtitleRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    btnBackgroundColor = ButtonDefaults.buttonColors(backgroundColor =
                        ASBTheme.colors.upsellColors.buyBtnBackground),
                    text = buyBtnText,
                    textColor = ASBTheme.colors.upsellColors.buttonText,
                    onClick = onBuyBtnClick,
                )
                // When linkText is null, nothing is placed for linkButtonRef and the card ends at
                // the buy button.
                if (linkText != null) {
                    // WhiteRippleTheme is provided only to this subtree, so the link button's
                    // press ripple differs from the buy button's.
                    CompositionLocalProvider(LocalRippleTheme provides WhiteRippleTheme) {
                        // The link button's background equals the card background, so it blends
                        // into the card instead of showing as a filled button. Its onClick uses a
                        // safe call, so a null onLinkClick turns the tap into a no-op.
                        UpsellButton(
                            modifier = Modifier.constrainAs(linkButtonRef) {
                                top.linkTo(buyButtonRef.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                            ButtonDefaults.buttonColors(
                                backgroundColor = ASBTheme.colors.upsellColors.cardBackground
                            ),
                            ButtonDefaults.elevation(
                                defaultElevation = dimensionResource(R.dimen.upsellcard_login_btn_elevation)
                            ),
                            linkText,
                            ASBTheme.colors.upsellColors.cardText,
                            style = upsellCardType.button,
                            onClick = { onLinkClick?.invoke() },
                        )
                    }
                }
        }
    })
}

/**
 * Android Studio preview with empty callbacks and sample strings; linkText is set, so the link
 * button is shown.
 */
@Preview
@Composable
fun CardUpsellPreview() {
    CardUpsell(
        title = stringResource(R.string.settings_ws_prompt_title),
        subtitle = stringResource(R.string.upgrade_header_subtitle),
        buyBtnText = stringResource(R.string.pro_button_purchase),
        linkText = stringResource(R.string.pro_link_login),
        onBuyBtnClick = { },
        onLinkClick = {})
}
