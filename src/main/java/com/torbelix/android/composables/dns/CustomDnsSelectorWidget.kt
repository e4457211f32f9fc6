/*
 * Draws one custom DNS row: an icon, a description, a thin vertical divider and an edit button,
 * all laid out in a ConstraintLayout inside a full-width Column. A tap anywhere on the row calls
 * onWidget, but only when enabled is true. The edit button has its own click handler that calls
 * onEdit, and it has no enabled flag. A green ripple theme is supplied around the whole block, so
 * both clickable areas show the same press effect.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.dns

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.vpnLocationType
import unnamed.figmaGreyLight

/**
 * Custom DNS selection widget.
 */
@Composable
fun CustomDnsSelectorWidget(
    modifier: Modifier = Modifier,
    visibility: Int = View.VISIBLE,
    descriptionText: String,
    enabled: Boolean,
    textColor: Color,
    iconResId: Int,
    onWidget: () -> Unit,
    onEdit: () -> Unit,
) {
    // The source is remembered so the row's clickable keeps the same interaction state across
    // recompositions instead of getting a new instance each time.
    val source = remember { MutableInteractionSource() }

    // Green ripple for the clickables of the widget.
    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
        // Taps inside the edit button's bounds go to that button's own clickable, so they call
        // onEdit rather than onWidget. Because the button never receives enabled, it still
        // responds when the row is disabled.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = source,
                    indication = LocalIndication.current,
                    enabled = enabled,
                    onClick = onWidget
                ),
            verticalArrangement = Arrangement.Top,
        ) {
            // Padding is applied before fillMaxWidth, so the padding sits inside the full width
            // and the constrained children start that far in from each edge.
            ConstraintLayout(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.gs_menu_header_top),
                        vertical = dimensionResource(R.dimen.gs_menu_item_padding)
                    )
                    .fillMaxWidth()
            ) {

                // Each of the four references is used by exactly one constrainAs below, which ties
                // each child to its place in the row.
                val (dwArrowBox, dwTextBox, dwVertialRule, dwEditBox) = createRefs()

                // Icon box
                Box(
                    modifier = Modifier
                        .constrainAs(dwArrowBox) {
                            // The start edge links to the parent and the end edge links to the
                            // text, while the text links back to this box's end; this two-way link
                            // keeps the icon directly before the text. Linking both top and bottom
                            // to the parent centres the icon vertically.
                            start.linkTo(parent.start)
                            end.linkTo(dwTextBox.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .clip(CircleShape)
                        .size(dimensionResource(id = R.dimen.dw_icons_outer_box))
                        .clearAndSetSemantics { },
                ) {
                    // Icon image
                    Image(
                        painter = painterResource(iconResId),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(dimensionResource(id = R.dimen.dw_flag_icon)),
                        contentDescription = null
                    )
                }

                // Text box
                Text(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.widget_padding_default))
                        .constrainAs(dwTextBox) {
                            // The text begins right after the icon box and is centred vertically;
                            // its horizontal padding is applied before constrainAs, so the gap
                            // counts as part of the text's measured width.
                            start.linkTo(dwArrowBox.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                    text = descriptionText,
                    color = textColor,
                    style = vpnLocationType.body1,
                    textAlign = TextAlign.Start
                )

                // Vertical rule separating the edit button
                Spacer(
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.border_width_slim))
                        .background(color = figmaGreyLight)
                        .padding(
                            start = dimensionResource(id = R.dimen.gs_padding_content),
                            // no padding from top and bottom, in order to fill
                        )
                        .constrainAs(dwVertialRule) {
                            // With height set to fillToConstraints, the divider stretches from the
                            // parent's top to its bottom, so its height follows the row height.
                            // Linking its end to the edit box's start keeps it directly left of
                            // the button.
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(dwEditBox.start)
                            height = Dimension.fillToConstraints
                        }
                )

                // Edit Button
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(dimensionResource(id = R.dimen.dw_icons_outer_box))
                        .constrainAs(dwEditBox) {

                            // The edit box is pinned to the right edge and centred vertically,
                            // which anchors the divider linked to its start.
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .clearAndSetSemantics { }
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = LocalIndication.current,
                            onClick = onEdit
                        )
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_edit),
                        modifier = Modifier.align(Alignment.Center),
                        contentDescription = stringResource(R.string.edit)
                    )
                }
            }

            // Animated Visibility
            AnimatedVisibility(
                modifier = Modifier
                    .fillMaxWidth(),
                visible = (visibility == View.VISIBLE),

                content = {
                    // None yet
                }
            )
        }
    }
}

/**
 * Renders the row in the IDE with fixed text, a DNS icon, enabled set to true and empty callbacks,
 * so clicking does nothing. The text colour is read from ASBTheme.colors.
 */
@Preview
@Composable
fun CustomDnsSelectorWidgetPreview() {
    // The fully qualified name points to the same CustomDnsSelectorWidget declared above, and the
    // default Modifier is used.
    com.torbelix.android.composables.dns.CustomDnsSelectorWidget(
        visibility = View.VISIBLE,
        descriptionText = "Custom DNS",
        enabled = true,
        textColor = ASBTheme.colors.onBackground,
        iconResId = R.drawable.ic_dns_off,
        onWidget = { },
        onEdit = { }
    )
}
