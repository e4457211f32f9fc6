/*
 * Draws a full-width clickable row: a round card holding a tinted icon at the start, with a title,
 * and optionally a subtitle, filling the space to its right. The row and the card both call the
 * same onClick and share one interaction source, so presses on either feed the same interaction
 * stream. Ripple colours inside come from GreenRippleTheme, and a preview shows the two-line form
 * inside ASBTheme.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.settingsType

/**
 * The Dp defaults are read from dimension resources each time the function composes without those
 * arguments. Passing a null subtitleResId (the default) selects the single-text layout.
 */
@ExperimentalMaterialApi
@Composable
fun ClickableWidget(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int,
    contentDescription: String? = null,
    @StringRes titleResId: Int,
    @StringRes subtitleResId: Int? = null,
    iconSize: Dp = dimensionResource(id = R.dimen.widget_default_icon_size),
    cardSize: Dp = dimensionResource(id = R.dimen.widget_default_card_size),
    cardPaddingStart: Dp = dimensionResource(id = R.dimen.widget_default_card_padding_start),
    cardPaddingTop: Dp = dimensionResource(id = R.dimen.widget_default_card_padding_top),
    cardPaddingBottom: Dp = dimensionResource(id = R.dimen.widget_default_card_padding_bottom),
    textStartPadding: Dp = dimensionResource(id = R.dimen.widget_default_column_padding_start),
    cardElevation: Dp = dimensionResource(id = R.dimen.widget_default_card_elevation),
    onClick: () -> Unit
) {
    // The remember call keeps one source across recompositions; the row's clickable and the Card
    // both receive it, so a press on either one emits interactions into the same source.
    val interactionSource = remember { MutableInteractionSource() }
    // Material ripples created inside this block read LocalRippleTheme, so the row's and the
    // card's ripples take their colours from GreenRippleTheme instead of the theme's default.
    CompositionLocalProvider(
        LocalRippleTheme provides GreenRippleTheme,
    ) {
        // Because of fillMaxWidth, a tap anywhere across the row's width reaches onClick; enabled
        // is fixed to true, so the row cannot be turned off through this function.
        ConstraintLayout(modifier = modifier
                                        .fillMaxWidth()
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = LocalIndication.current,
                                            enabled = true,
                                            onClick = onClick
                                        )) {
            // Two references are created: "icon" for the card and "texts" for whichever text
            // layout the branch below emits.
            val (icon, texts) = createRefs()
            // The Card has its own onClick, so a tap on the card is handled there and still runs
            // onClick once. Its clearAndSetSemantics drops the card's and the icon's semantics,
            // including contentDescription, from the accessibility tree.
            Card(
                onClick = onClick,
                modifier = Modifier
                            .constrainAs(icon) {
                                // Linking to both top and bottom centres the card vertically in
                                // the row's height, which the taller of card and text decides.
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .padding(
                                start = cardPaddingStart,
                                top = cardPaddingTop,
                                bottom = cardPaddingBottom
                            )
                            .size(cardSize)
                            .clearAndSetSemantics { },
                shape = CircleShape,
                backgroundColor = MaterialTheme.colors.background,
                elevation = cardElevation,
                interactionSource = interactionSource
            ) {
                // The Box centres the icon within the card; with the defaults the icon is iconSize
                // inside a cardSize circle that is further padded by the card paddings.
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        painter = painterResource(iconResId),
                        contentDescription = contentDescription,
                        modifier = Modifier.size(iconSize),
                        tint = ASBTheme.colors.colorAccent
                    )
                }
            }
            // A subtitle switches to a two-line Column; otherwise one Text takes the same
            // constraints, so the title starts at the same place in both forms.
            if (subtitleResId != null) {
                Column(
                    modifier = Modifier
                                .constrainAs(texts) {
                                    start.linkTo(icon.end)
                                    end.linkTo(parent.end)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    // With fillToConstraints, the width is the space between the
                                    // card's end and the parent's end, so long text wraps there
                                    // instead of pushing past the row.
                                    width = Dimension.fillToConstraints
                                }
                                .padding(start = textStartPadding),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = titleResId),
                        color = ASBTheme.colors.onBackground,
                        style = settingsType.caption
                    )
                    // The subtitle uses the settings subtitle colour and the subtitle1 style, so
                    // it reads as secondary to the caption-styled title above it.
                    Text(
                        text = stringResource(id = subtitleResId),
                        color = ASBTheme.colors.settingsColors.subtitle,
                        style = settingsType.subtitle1
                    )
                }
            } else {
                Text(
                    text = stringResource(id = titleResId),
                    modifier = Modifier
                                .constrainAs(texts) {
                                    start.linkTo(icon.end)
                                    end.linkTo(parent.end)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    // The same width rule as the Column keeps a long single title
                                    // wrapping inside the row.
                                    width = Dimension.fillToConstraints
                                }
                                .padding(start = textStartPadding),
                    color = ASBTheme.colors.onBackground,
                    style = settingsType.caption
                )
            }
        }
    }

}

@ExperimentalMaterialApi
@Preview
@Composable
fun PreviewClickableWidget() {
    // The preview passes one string as both title and subtitle to show the two-line branch; the
    // trailing empty lambda is the onClick.
    ASBTheme {
        ClickableWidget(
            iconResId = R.drawable.asb_new_chrome_settings,
            contentDescription = "Settings",
            titleResId = R.string.menuReader_settings,
            subtitleResId = R.string.menuReader_settings
        ) {}
    }
}
