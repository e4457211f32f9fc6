/*
 * Draws the Pro version of the browser VPN device-wide card, picking a landscape or portrait
 * layout from the current configuration. Both layouts remember one interaction source, give it to
 * an outer click area and to CardDeviceWideContent, and wrap everything in WhiteRippleTheme. They
 * differ only in padding axis and divider direction: a vertical line at the left in landscape, a
 * horizontal line on top in portrait. A badge reflects isChecked. The file-level suppression lets
 * the deprecated ripple-theme APIs used here compile.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.browservpn

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.WhiteRippleTheme

import unnamed.figmaPrimaryWhite

/**
 * Browser VPN device wide card for Pro users, laid out for the current orientation.
 * */
@ExperimentalMaterialApi
@Composable
fun CardDeviceWidePro(
    modifier: Modifier = Modifier,
    subtitle: String?,
    isChecked: Boolean,
    isEnabled: Boolean,
    onDwProCard: () -> Unit
) {
    // Reading LocalConfiguration here makes this recompose when the configuration changes, so
    // rotating the device swaps between the two layouts.
    if (checkLandscapeOrientation(LocalConfiguration.current)) {
        CardDeviceWideProLandscape(
            modifier = modifier,
            subtitle = subtitle,
            isChecked = isChecked,
            isEnabled = isEnabled,
            onDwProCard = onDwProCard,
        )
    } else {
        CardDeviceWideProPortrait(
            modifier = modifier,
            subtitle = subtitle,
            isChecked = isChecked,
            isEnabled = isEnabled,
            onDwProCard = onDwProCard,
        )
    }
}

/**
 * Landscape layout: a thin vertical divider spans the full height at the start, followed by the
 * card content. The outer area is padded horizontally.
 */
@Composable
@ExperimentalMaterialApi
fun CardDeviceWideProLandscape(
    modifier: Modifier = Modifier,
    subtitle: String?,
    isChecked: Boolean,
    isEnabled: Boolean,
    onDwProCard: () -> Unit
) {
    // Remembered so the same source survives recomposition. The outer clickable and the content
    // share it, so presses on the outer area are emitted into the source the content receives.
    val interactionSource = remember { MutableInteractionSource() }

    // Any ripple drawn inside this block, including one the content may draw from the shared
    // source, uses WhiteRippleTheme.
    CompositionLocalProvider(LocalRippleTheme provides WhiteRippleTheme) {

    // The clickable has no indication of its own, so the whole card reacts to taps without a
    // ripple over the full layout. When isEnabled is false, this outer area ignores clicks;
    // onDwProCard is still passed to the content separately.
    ConstraintLayout(
        modifier = modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.card_component_separator_huge)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isEnabled,
                onClick = onDwProCard
            )
    ) {
        // Get references from views.
        val (refSpacer, refBodyCard) = createRefs()

        // Separator before the body card.
        Spacer(
            modifier = Modifier
                .alpha(0.3f)
                .padding(end = dimensionResource(id = R.dimen.card_component_separator_huge))
                .background(figmaPrimaryWhite)
                .width(dimensionResource(id = R.dimen.spc_spacer_height))
                .constrainAs(refSpacer) {
                    // Linked to both parent top and bottom with fillToConstraints, so the divider
                    // grows to the card's full height instead of having a fixed height.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.fillToConstraints
                }
        )
        // Body card.
        val bodyModifier = Modifier
            .constrainAs(refBodyCard) {
                // Starting at the divider's end, and the divider's end padding comes before its
                // background. The drawn line is spc_spacer_height wide, followed by a gap of
                // card_component_separator_huge before the content.
                start.linkTo(refSpacer.end)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        // Device wide card content.
        val title = stringResource(id = R.string.browser_vpn_dwcard_title)
        // Only the badge image depends on isChecked: check when true, x when false. Title and body
        // text are fixed.
        val icon = if (isChecked) {
            painterResource(id = R.drawable.ic_badge_check)
        } else {
            painterResource(id = R.drawable.ic_badge_x)
        }
        val body = stringResource(id = R.string.browser_vpn_dwcard_body_pro)
        CardDeviceWideContent(
            modifier = bodyModifier,
            subtitleText = subtitle,
            titleText = title,
            bodyText = body,
            badgePainter = icon,
            interactionSource = interactionSource,
            onClick = onDwProCard,
        )
    }

    }
}

/**
 * Portrait layout: a thin horizontal divider spans the full width above the card content. The
 * outer area is padded vertically instead of horizontally.
 */
@Composable
@ExperimentalMaterialApi
fun CardDeviceWideProPortrait(
    modifier: Modifier = Modifier,
    subtitle: String?,
    isChecked: Boolean,
    isEnabled: Boolean,
    onDwProCard: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }

    // Same ripple theme and shared interaction source as the landscape layout, so touch feedback
    // matches in both orientations.
    CompositionLocalProvider(LocalRippleTheme provides WhiteRippleTheme) {
        ConstraintLayout(
            modifier = modifier
                .padding(
                    vertical = dimensionResource(id = R.dimen.card_component_separator_huge)
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = isEnabled,
                    onClick = onDwProCard
                )
        ) {
            // Get references from views.
            val (refSpacer, refBodyCard) = createRefs()

            // Separator above the body card.
            Spacer(
                modifier = Modifier
                    .alpha(0.3f)
                    .padding(
                        bottom = dimensionResource(
                            id = R.dimen.card_component_separator_huge
                        )
                    )
                    .background(color = ASBTheme.colors.browserVpnColors.text)
                    .height(dimensionResource(id = R.dimen.spc_spacer_height))
                    .constrainAs(refSpacer) {
                        // Linked to both parent edges with fillToConstraints, so the line
                        // stretches across the card's width. Its top and bottom links place it
                        // between the parent top and the body.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(refBodyCard.top)
                        width = Dimension.fillToConstraints
                    }
            )

            // Body card.
            val bodyModifier = Modifier
                .constrainAs(refBodyCard) {
                    // Starting below the divider. The divider's bottom padding sits outside its
                    // background, so a gap of card_component_separator_huge separates the line
                    // from the content.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(refSpacer.bottom)
                    bottom.linkTo(parent.bottom)
                }
            // Device wide card content.
            val title = stringResource(id = R.string.browser_vpn_dwcard_title)
            val icon = if (isChecked) {
                painterResource(id = R.drawable.ic_badge_check)
            } else {
                painterResource(id = R.drawable.ic_badge_x)
            }
            val body = stringResource(id = R.string.browser_vpn_dwcard_body_pro)
            CardDeviceWideContent(
                modifier = bodyModifier,
                subtitleText = subtitle,
                titleText = title,
                bodyText = body,
                badgePainter = icon,
                interactionSource = interactionSource,
                onClick = onDwProCard,
            )
        }
    }
}

/**
 * Previews only the portrait layout, unchecked (x badge) and enabled, with no subtitle.
 */
@ExperimentalMaterialApi
@Composable
@Preview
fun CardDeviceWideProPortraitPreview() {
    CardDeviceWideProPortrait(
        subtitle = null,
        isChecked = false,
        isEnabled = true,
        onDwProCard = {},
    )
}
