/*
 * Draws one clickable card row in a ConstraintLayout: a top row of a circular flag icon with a
 * corner badge, the titleText, and a chevron, with bodyText and an optional subtitle stacked under
 * the titleText column. The outer layout and the icon, text and chevron areas all use the same
 * interactionSource and onClick, so a tap anywhere fires the same action. Ripples come from the
 * indications on the icon circle and chevron, drawn with WhiteRippleTheme. The file-wide
 * suppression lets the file use APIs marked deprecated at error level.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.browservpn

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.torbelix.android.R
import com.torbelix.android.composables.commons.RemoteGlideImage
import com.torbelix.android.metafs.bitmap.RemoteImageModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.WhiteRippleTheme
import com.torbelix.android.ui.theme.browserVpnType
import com.torbelix.android.ui.theme.vpnLocationType
import com.torbelix.android.utils.LocationFlagUtils

/**
 * titleText is shown beside the icon, and bodyText is shown in the Text under it; subtitleText may
 * be null and then shows empty. The caller owns interactionSource and must keep the same instance
 * across recompositions for press state to carry over.
 */
@ExperimentalMaterialApi
@Composable
fun CardDeviceWideContent(
    modifier: Modifier = Modifier,
    locationCode: String? = null,
    titleText: String,
    bodyText: String,
    subtitleText: String? = null,
    badgePainter: Painter,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit
) {
    // Only the children that ask for LocalIndication.current (the icon circle and the chevron) get
    // this white ripple; the other clickables pass a null indication.
    CompositionLocalProvider(
        LocalRippleTheme provides WhiteRippleTheme
    ) {
        // The whole padded row is a tap target with no indication of its own. Its presses go into
        // the shared interactionSource, so the icon and chevron ripples react even when the tap
        // lands elsewhere in the row.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.gs_menu_item_padding))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClickLabel = null,
                    onClick = onClick
                ),
        ) {
            // boxIconRef, boxTextRef and chevron are linked start-to-end into one horizontal chain
            // for the top row. title and subtitle stack below the middle column.
            val (boxIconRef, boxTextRef, chevron, title, subtitle) = createRefs()

            Box( // box + flag icon
                modifier = Modifier
                    .constrainAs(boxIconRef) {
                        // Every top-row element links its bottom to title.top, which keeps the top
                        // row above the body text.
                        this.top.linkTo(parent.top)
                        this.start.linkTo(parent.start)
                        this.end.linkTo(boxTextRef.start)
                        this.bottom.linkTo(title.top)
                    }
                    .clip(CircleShape)
                    .size(dimensionResource(R.dimen.dw_icons_outer_box))
                    .clearAndSetSemantics { }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = LocalIndication.current,
                        onClickLabel = null,
                        onClick = onClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The inner box is sized dw_icons_inner_box and is centred in the clipped outer
                // circle. It gives both the flag and the badge one frame to align against.
                Box(
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.dw_icons_inner_box))
                        .align(Alignment.Center),
                    contentAlignment = Alignment.Center
                ) {
                    // When getFlagModel returns a String, it is wrapped in a RemoteImageModel
                    // before it goes to the image loader. Any other model type is passed through
                    // unchanged.
                    RemoteGlideImage(
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.dw_flag_icon))
                            .align(Alignment.Center),
                        remoteUrl = LocationFlagUtils.getFlagModel(locationCode)
                            .let { model ->
                                when (model) {
                                    is String -> RemoteImageModel(model)
                                    else -> model
                                }
                            }
                    )
                    // Aligned BottomEnd, the badge sits over the flag's lower-right corner, with a
                    // slim circular border in the theme's border colour. Its null
                    // contentDescription matches the cleared semantics of the enclosing box.
                    Image(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(dimensionResource(R.dimen.dw_fastest_node_icon))
                            .border(
                                border = BorderStroke(
                                    width = dimensionResource(id = R.dimen.border_width_slim),
                                    color = ASBTheme.colors.browserVpnColors.border,
                                ),
                                shape = CircleShape,
                            ),
                        painter = badgePainter,
                        contentDescription = null
                    )
                }
            }

            // The titleText box sits between the icon and the chevron. Its clickable has no
            // indication, so taps on the text ripple only through the shared source.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = dimensionResource(R.dimen.card_component_separator))
                    .constrainAs(boxTextRef) {
                        this.top.linkTo(parent.top)
                        this.start.linkTo(boxIconRef.end)
                        this.end.linkTo(chevron.start)
                        this.bottom.linkTo(title.top)
                        // fillToConstraints makes the box take all the width left between the
                        // icon's end and the chevron's start. A long titleText then stays within
                        // that space instead of pushing the chevron off the row.
                        this.width = Dimension.fillToConstraints
                    }
                    .clearAndSetSemantics { }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClickLabel = null,
                        onClick = onClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    text = titleText,
                    color = ASBTheme.colors.browserVpnColors.text,
                    style = vpnLocationType.body1,
                    textAlign = TextAlign.Start
                )
            }

            // The chevron closes the horizontal chain at parent.end. It is clipped to a circle so
            // its ripple is round.
            Icon(
                modifier = Modifier
                    .clip(CircleShape)
                    .constrainAs(chevron) {
                        this.top.linkTo(parent.top)
                        this.start.linkTo(boxTextRef.end)
                        this.end.linkTo(parent.end)
                        this.bottom.linkTo(title.top)
                    }
                    .clearAndSetSemantics { }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = LocalIndication.current,
                        onClickLabel = null,
                        onClick = onClick
                    ),
                painter = painterResource(id = R.drawable.ic_chevron_right),
                tint = ASBTheme.colors.browserVpnColors.text,
                contentDescription = null
            )

            // Sits under the titleText column. Its bottom padding depends on the subtitle:
            // widget_padding_none when subtitleText is null, card_padding_vertical otherwise.
            Text( // title
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(
                        start = dimensionResource(R.dimen.card_component_separator),
                        end = dimensionResource(R.dimen.card_component_separator),
                        bottom = if (subtitleText == null) {
                            dimensionResource(R.dimen.widget_padding_none)
                        } else {
                            dimensionResource(R.dimen.card_padding_vertical)
                        },
                    )
                    .constrainAs(title) {
                        // Linking start and end to boxTextRef makes this text span the same width
                        // as the titleText column. It therefore lines up under the titleText and
                        // not under the icon.
                        this.start.linkTo(boxTextRef.start)
                        this.end.linkTo(boxTextRef.end)
                        this.top.linkTo(boxTextRef.bottom)
                        this.width = Dimension.fillToConstraints
                    },
                text = bodyText,
                color = ASBTheme.colors.browserVpnColors.text,
                style = browserVpnType.body1,
            )

            // This Text is composed whether or not a subtitle exists, and a null subtitleText
            // becomes "". The subtitle ref and its link to parent.bottom therefore always stay in
            // the layout.
            Text( // subtitle
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(
                        horizontal = dimensionResource(R.dimen.card_component_separator)
                    )
                    .constrainAs(subtitle) {
                        // Linked below the title and down to parent.bottom, the subtitle is the
                        // vertical end of the layout, which sets the card's overall height.
                        this.top.linkTo(title.bottom)
                        this.start.linkTo(title.start)
                        this.end.linkTo(boxTextRef.end)
                        this.bottom.linkTo(parent.bottom)
                        this.width = Dimension.fillToConstraints
                    },
                text = subtitleText ?: "",
                color = ASBTheme.colors.browserVpnColors.text,
                style = browserVpnType.body1,
            )
        }
    }
}

/**
 * Preview of the card with no location code and no subtitle. The title therefore gets no bottom
 * padding, and the subtitle renders empty.
 */
@ExperimentalMaterialApi
@Composable
@Preview
fun CardDeviceWideContentPreview() {
    // The preview passes a no-op onClick and a fresh MutableInteractionSource, so taps in the
    // preview change nothing.
    CardDeviceWideContent(
        locationCode = null,
        titleText = stringResource(R.string.browser_vpn_dwcard_title),
        bodyText = stringResource(R.string.browser_vpn_dwcard_body_pro),
        badgePainter = painterResource(R.drawable.ic_badge_x),
        interactionSource = MutableInteractionSource(),
        onClick = {}
    )
}
