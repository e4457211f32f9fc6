/*
 * Draws one card in a security scan list for a scan whose result is fixed as passed. It lays out a
 * leading icon, title and body text from the scan type, a trailing go button and an optional pro
 * label in a ConstraintLayout. In landscape the card takes a fixed width from resources; otherwise
 * it fills the width. Tapping the card or the button invokes the same onCard callback. A preview
 * at the end supplies sample arguments.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.spc.securityscan

import android.content.Context
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.commons.ProLabel
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.repo.main.models.ScanResult
import com.torbelix.android.repo.main.models.ScanType
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.securityScanType

/**
 * The opt-in is needed because the Material Card overload that takes onClick is experimental, so
 * callers must opt in too. The context is only passed to the scan type to resolve title and body
 * strings.
 */
@ExperimentalMaterialApi
@Composable
fun ListItemSecurityScanPassed(
    context: Context,
    modifier: Modifier = Modifier,
    iconDrawable: Painter,
    scanType: ScanType,
    showProLabel: Boolean,
    onCard: () -> Unit
) {

    // The caller's modifier is extended rather than replaced, so any padding or placement it
    // carries is applied before the width and height rules chosen here.
    val cardModifier =
        if (LocalConfiguration.current.checkLandscapeOrientation()) {
            modifier.width(dimensionResource(id = R.dimen.securityscan_item_passed_width_land))
                .wrapContentHeight()
        } else {
            modifier.fillMaxWidth()
                .wrapContentHeight()
        }

    Card(
        modifier = cardModifier,
        onClick = onCard,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.scan_item_corner_radius)),
        backgroundColor = ASBTheme.colors.spcColors.ssCardBackground,
        elevation = dimensionResource(id = R.dimen.elevation_default)
    ) {
        // The source is remembered so it survives recomposition; the button's clickable modifier
        // uses it to track press state.
        val interactionSource = remember { MutableInteractionSource() }

        ConstraintLayout(
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.scan_item_side))
        ) {

            // The five references are created together and named here, so every child below can be
            // constrained against the others by reference.
            val (iconRef, titleRef, bodyRef, buttonRef, proLabelRef) = createRefs()

            Icon(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.scan_item_padding))
                    .size(dimensionResource(id = R.dimen.icon_size_med))
                    .constrainAs(iconRef) {
                        // The icon is pinned to the top-start corner, and the title and body take
                        // their start edge from its end.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    },
                painter = iconDrawable,
                contentDescription = null,
                tint = ASBTheme.colors.spcColors.ssPassedItemTint
            )

            // The ripple theme override wraps only the button, so the card's own ripple keeps the
            // surrounding theme.
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                // Semantics are cleared so accessibility services skip this button; the card
                // already exposes the click. The same onCard is wired both as onClick and through
                // the clickable modifier, which is applied after the clip, so its indication stays
                // inside the circle.
                IconButton(
                    onClick = onCard,
                    modifier = Modifier
                        .clearAndSetSemantics {}
                        .padding(horizontal = dimensionResource(id = R.dimen.scan_item_hmargin))
                        .clip(CircleShape)
                        .size(dimensionResource(id = R.dimen.icon_size_med))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = LocalIndication.current,
                            onClick = onCard
                        )
                        .constrainAs(buttonRef) {
                            // Linking both top and bottom to the parent centres the button
                            // vertically at the end edge, whatever height the text gives the card.
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_sleep_go),
                        contentDescription = null
                    )
                }
            }

            // The result is fixed, so getTitle and getBody always receive PASSED for this item.
            val result = ScanResult.PASSED

            Text(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(
                        start = dimensionResource(id = R.dimen.scan_item_padding_small),
                        top = dimensionResource(id = R.dimen.scan_item_padding)
                    )
                    .constrainAs(titleRef) {
                        // With fillToConstraints the title spans from the icon to the button, so
                        // long titles wrap instead of running under the button.
                        start.linkTo(iconRef.end)
                        end.linkTo(buttonRef.start)
                        top.linkTo(parent.top)
                        width = Dimension.fillToConstraints
                    },
                text = scanType.getTitle(context, result),
                color = ASBTheme.colors.spcColors.ssFooter,
                style = securityScanType.subtitle1,
            )

            Text(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(
                        start = dimensionResource(id = R.dimen.scan_item_padding_small),
                        bottom = dimensionResource(id = R.dimen.scan_item_padding)
                    )
                    .constrainAs(bodyRef) {
                        start.linkTo(iconRef.end)
                        // Ending the body at the title's end gives both texts the same right edge;
                        // the body sits directly below the title.
                        end.linkTo(titleRef.end)
                        top.linkTo(titleRef.bottom)
                        width = Dimension.fillToConstraints
                    },
                text = scanType.getBody(context, result),
                color = ASBTheme.colors.spcColors.ssFooter,
                style = securityScanType.body1,
            )

            // An alpha of 0 only hides the label. It stays composed and measured, so the layout is
            // the same whether or not showProLabel is set.
            ProLabel(
                modifier = Modifier
                    .alpha(if (showProLabel) 1f else 0f)
                    .constrainAs(proLabelRef) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
            )

        }
    }

}


/**
 * Renders the item in the IDE with the ADBLOCK scan type, a censorship icon, the pro label shown
 * and a no-op click handler.
 */
@ExperimentalMaterialApi
@Preview
@Composable
fun ListItemSecurityScanPassedPreview() {
    ListItemSecurityScanPassed(
        context = LocalContext.current,
        iconDrawable = painterResource(id = R.drawable.ic_scan_censorship),
        scanType = ScanType.ADBLOCK,
        showProLabel = true,
        onCard = { }
    )
}
