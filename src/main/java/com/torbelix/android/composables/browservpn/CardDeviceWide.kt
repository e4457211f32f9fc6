/*
 * Draws the tappable device-wide card of the browser VPN screen as a Material Card. The card holds
 * CardDeviceWideContent, built from fixed string resources, an optional subtitle and a check or
 * cross badge chosen by verified. The card and its content share one MutableInteractionSource, so
 * they show the same pressed state. Composition locals around the card turn off the elevation
 * overlay and set the ripple theme. The preview below shows it with no subtitle, unverified and
 * enabled.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.browservpn

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.WhiteRippleTheme

@ExperimentalMaterialApi
@Composable
fun CardDeviceWide(
    modifier: Modifier = Modifier,
    subtitle: String?,
    verified: Boolean,
    disabled: Boolean,
    onDwCard: () -> Unit,
) {
    // remember keeps the same source across recompositions, and the card and its content both get
    // this instance.
    val interactionSource = remember { MutableInteractionSource() }
    // Providing null removes Material's elevation overlay, so the surface is not tinted by
    // elevation and the theme colours show as set.
    CompositionLocalProvider(LocalElevationOverlay provides null) {
        // Ripples drawn inside the card use WhiteRippleTheme.
        CompositionLocalProvider(LocalRippleTheme provides WhiteRippleTheme) {
            // enabled = !disabled makes the card ignore clicks while disabled, and the outer
            // background shows behind the rounded corners.
            Card(
                onClick = onDwCard,
                modifier = modifier.background(ASBTheme.colors.browserVpnColors.background),
                enabled = !disabled,
                shape = RoundedCornerShape(dimensionResource(R.dimen.dwcard_corner_radius)),
                elevation = dimensionResource(R.dimen.widget_card_elevation),
                interactionSource = interactionSource
            ) {
                // The content gets its own click lambda with the same disabled check, so a tap on
                // it does nothing while the card is disabled.
                CardDeviceWideContent(
                    Modifier
                        .background(ASBTheme.colors.browserVpnColors.cardDwBackground)
                        .padding(
                            top = dimensionResource(R.dimen.gs_menu_item_padding),
                            bottom = dimensionResource(R.dimen.gs_menu_side)
                        ),
                    subtitle,
                    stringResource(R.string.browser_vpn_dwcard_title),
                    stringResource(R.string.browser_vpn_dwcard_body),
                    stringResource(R.string.browser_vpn_dwcard_footer),
                    // badge shows whether the device-wide protection is verified
                    if (verified) painterResource(R.drawable.ic_badge_check)
                    else painterResource(R.drawable.ic_badge_x),
                    interactionSource,
                    { if (!disabled) onDwCard() }
                )
            }
        }
    }
}

@ExperimentalMaterialApi
@Composable
@Preview
fun CardDeviceWidePreview() {
    // Preview with the cross badge and no subtitle.
    CardDeviceWide(subtitle = null, verified = false, disabled = false, onDwCard = {})
}
