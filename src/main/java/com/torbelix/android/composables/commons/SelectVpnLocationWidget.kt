/*
 * Draws one clickable row for picking a VPN location: an optional circular flag box, the location
 * name, and a trailing box that shows a chevron or a status icon. A ConstraintLayout links the
 * three children through refs, and isSelected changes the padding, which edges link, what the
 * trailing box shows and where ripples appear. Every clickable part calls the same onClick, and
 * most share one remembered interaction source. The row merges semantics into one description
 * while its children clear their own. A preview renders an unselected, fastest row with no country
 * code.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.metafs.bitmap.RemoteImageModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.WhiteRippleTheme
import com.torbelix.android.ui.theme.vpnLocationType
import com.torbelix.android.utils.LocationFlagUtils
import unnamed.figmaTextWhite

/**
 * Widget used for vpn location selection
 */
@ExperimentalMaterialApi
@Composable
internal fun SelectVpnLocationWidget(
    modifier: Modifier = Modifier,
    countryCode: String?,
    locationName: String?,
    fallbackDescription: String? = null,
    isFastest: Boolean,
    isSelected: Boolean = false,
    isConnected: Boolean = false,
    labelColor: Color = figmaTextWhite,
    rippleTheme: RippleTheme,
    flagRes: Int? = null,
    iconRes: Int? = null,
    onClick: () -> Unit = { },
    testTag: String = "select_vpn_location"
) {
    val context = LocalContext.current
    // remember keeps one source across recompositions, so the row and the children given it report
    // presses through the same object instead of a new one each time.
    val interactionSource = remember { MutableInteractionSource() }

    // The caller's rippleTheme is provided to the whole row, so every LocalIndication.current read
    // below draws ripples with that theme.
    CompositionLocalProvider(LocalRippleTheme provides rippleTheme) {
        ConstraintLayout(modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = if (isSelected && !isConnected) {
                    // The whole row only ripples when it is selected and not connected; in every
                    // other state it still handles clicks but draws no indication.
                    LocalIndication.current
                } else {
                    null
                },
                onClick = onClick,
            )
            .padding(if (isSelected) {
                dimensionResource(id = R.dimen.gs_menu_item_padding)
            } else {
                dimensionResource(id = R.dimen.no_elevation_card)
            })
            .semantics(mergeDescendants = true) {
                val location = locationName
                // Cases: unselected with a name, such as "Bucharest, RO", gets acc_bvpn_location
                // formatted with that name; selected with both a name and a fallbackDescription
                // gets the fallback; any other combination sets no description.
                when {
                    location != null && !isSelected ->
                        contentDescription = context.getString(R.string.acc_bvpn_location, location)
                    location == null || fallbackDescription == null || !isSelected -> {}
                    else -> contentDescription = fallbackDescription
                }
            }
            .testTag(testTag)
        ) {
            // Destructuring yields exactly three refs, and each constrainAs block below must use
            // the matching one for the links between children to resolve.
            val (iconBox, name, chevron) = createRefs()

            // Icon/flag box
            if (countryCode != null || flagRes != null) {
                // The box is only composed when there is a flag to show. Its own semantics are
                // cleared so the row's merged description stands alone. When unselected, it gets a
                // fresh interaction source on each composition, so its presses do not go through
                // the row's shared source.
                Box(modifier = Modifier
                    .constrainAs(iconBox) {
                        start.linkTo(parent.start)
                        // Linking the end to the name's start ties the icon, name and trailing box
                        // into one horizontal chain.
                        end.linkTo(name.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .clip(CircleShape)
                    .size(dimensionResource(R.dimen.dw_icons_outer_box))
                    .clearAndSetSemantics { }
                    .clickable(
                        interactionSource = if (isSelected) interactionSource else MutableInteractionSource(),
                        indication = when (iconRes) {
                            // The icon box ripples only when iconRes is null or the lock icon; any
                            // other iconRes turns its indication off.
                            null, R.drawable.ic_lock_outline_small -> LocalIndication.current
                            else -> null
                        },
                        onClick = onClick,
                    )
                ) {
                    // A local flagRes wins over countryCode, and the fastest badge exists only in
                    // the remote-image branch, so a row with flagRes never shows it.
                    if (flagRes != null) {
                        Image(
                            painter = painterResource(id = flagRes),
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(dimensionResource(R.dimen.dw_flag_icon)),
                            contentDescription = null
                        )
                    } else {
                        // countryCode is non-null here, because the enclosing check passed while
                        // flagRes is null.
                        val flagModel = LocationFlagUtils.getFlagModel(countryCode)
                        Box(modifier = Modifier
                            .size(dimensionResource(R.dimen.dw_icons_inner_box))
                            .align(Alignment.Center)
                        ) {
                            // A String result from getFlagModel is wrapped in RemoteImageModel,
                            // and any other result is passed on unchanged.
                            RemoteGlideImage(
                                modifier = Modifier
                                    .size(dimensionResource(R.dimen.dw_flag_icon))
                                    .align(Alignment.Center),
                                // Convert String to RemoteImageModel if needed
                                remoteUrl = when (flagModel) {
                                    is String -> RemoteImageModel(flagModel)
                                    else -> flagModel
                                }
                            )

                            // The fastest badge sits in the bottom-end corner of the inner box and
                            // is hidden once the row is selected.
                            if (isFastest && !isSelected) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_fastest),
                                    modifier = Modifier
                                        .align(Alignment.BottomEnd)
                                        .size(dimensionResource(R.dimen.dw_fastest_node_icon)),
                                    contentDescription = null
                                )
                            }
                        }
                    }
                }
            }

            // Location name
            Text(
                text = locationName ?: "",
                color = labelColor,
                style = vpnLocationType.body1,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.widget_padding_default))
                    .constrainAs(name) {
                        // With no icon box composed, the name anchors to the parent start;
                        // otherwise it follows the icon box.
                        if (countryCode == null && flagRes == null) {
                            start.linkTo(parent.start)
                        } else {
                            start.linkTo(iconBox.end)
                        }
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // Only unselected rows link the name to the chevron. When selected, both
                        // this link and the chevron's start link are dropped, so the name follows
                        // the icon and the trailing box pins only to the parent end.
                        if (!isSelected) {
                            end.linkTo(chevron.start)
                        }
                    }
                    .clearAndSetSemantics { }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick,
                    )
            )

            // Selected/Chevron button
            Box(modifier = Modifier
                .clip(CircleShape)
                .size(dimensionResource(R.dimen.dw_icons_inner_box))
                .constrainAs(chevron) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    if (!isSelected) {
                        start.linkTo(name.end)
                    }
                }
                .clearAndSetSemantics { }
                .clickable(
                    interactionSource = interactionSource,
                    indication = when {
                        // Selected rows whose iconRes is null or the lock icon get no ripple on
                        // the trailing box; every other case, including all unselected rows,
                        // ripples.
                        iconRes == null && isSelected -> null
                        iconRes == R.drawable.ic_lock_outline_small && isSelected -> null
                        else -> LocalIndication.current
                    },
                    onClick = onClick,
                )
            ) {
                // A selected row shows iconRes when given and leaves the box empty otherwise. An
                // unselected row always shows the chevron and ignores iconRes.
                if (isSelected && iconRes != null) {
                    Image(
                        painter = painterResource(id = iconRes),
                        modifier = Modifier.align(Alignment.Center),
                        contentDescription = null
                    )
                } else if (!isSelected) {
                    // The tint comes from the theme's browser VPN text color, not labelColor, so
                    // the chevron keeps that color even when the label color changes.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_right),
                        modifier = Modifier.align(Alignment.Center),
                        contentDescription = null,
                        tint = ASBTheme.colors.browserVpnColors.text
                    )
                }
            }
        }
    }
}

/**
 * With countryCode null and no flagRes, the preview has no icon box, so isFastest = true draws no
 * badge. The name anchors to the parent start and the chevron is shown.
 */
@ExperimentalMaterialApi
@Composable
@Preview
fun SelectVpnLocationWidgetPreview() {
    SelectVpnLocationWidget(
        countryCode = null,
        locationName = "Bucharest, RO",
        isFastest = true,
        rippleTheme = WhiteRippleTheme,
        onClick = { }
    )
}
