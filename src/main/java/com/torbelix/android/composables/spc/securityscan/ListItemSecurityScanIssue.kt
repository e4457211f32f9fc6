/*
 * Renders a clickable card for one scan type whose result is an issue: an error-tinted icon, a
 * title, body text and a row of two text buttons, laid out by a ConstraintLayout inside a Box that
 * also overlays a Pro label. The infected-file count is collected from a StateFlow, and only the
 * antivirus title uses it. Tapping the card and tapping the action button both call onCard, while
 * only the ignore button takes the enabled flag. In portrait the card fills the width, and in
 * landscape it uses a fixed width; a preview renders the ad-block case with no-op callbacks.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.spc.securityscan

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import com.torbelix.android.utils.collectAsStateLifecycleAware
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Composable function for an individual scan item showing that the
 * particular item type has a [ScanResult.ISSUE] recorded.
 */
@ExperimentalMaterialApi
@Composable
fun ListItemSecurityScanIssue(
    context: Context,
    modifier: Modifier = Modifier,
    iconDrawable: Painter,
    scanType: ScanType,
    enabled: Boolean,
    isPro: Boolean,
    avInfectedFilesStateFlow: StateFlow<Int>,
    onCard: () -> Unit,
    onIgnoreButton: () -> Unit
) {
    // This value is read from the current configuration, so a rotation recomposes the item and the
    // width branch below is chosen again.
    val isLandscape = checkLandscapeOrientation(LocalConfiguration.current)

    // The delegate reads the collected value during composition, so each new count emitted on the
    // flow recomposes the readers; only the ANTIVIRUS title reads it.
    val avInfectedFilesCount: Int by avInfectedFilesStateFlow.collectAsStateLifecycleAware()

    // Height wraps its content in both orientations; only the width rule changes, from filling the
    // parent in portrait to a fixed dimension resource in landscape.
    val cardModifier = when {
        !isLandscape -> modifier.fillMaxWidth().wrapContentHeight()
        else -> modifier.width(
            dimensionResource(id = R.dimen.securityscan_item_passed_width_land)
        ).wrapContentHeight()
    }

    // The card takes no enabled argument, so it stays clickable and still calls onCard when
    // enabled is false.
    Card(
        onClick = onCard,
        modifier = cardModifier,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.scan_item_corner_radius)),
        backgroundColor = ASBTheme.colors.spcColors.ssCardBackground,
        elevation = dimensionResource(id = R.dimen.elevation_default),
    ) {
        // The Box lets the Pro label sit in the top-end corner over the same area as the centered
        // ConstraintLayout.
        Box {
            // Pro label if applicable
            ProLabel(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .alpha(if (isPro) 1f else 0f) // toggle transparency instead of visibility to preserve layout space
            )

            // Start padding uses a separate side dimension and the bottom padding is the small
            // one, so the insets are not symmetric.
            ConstraintLayout(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(
                        start = dimensionResource(id = R.dimen.scan_item_side),
                        top = dimensionResource(id = R.dimen.scan_item_padding),
                        end = dimensionResource(id = R.dimen.scan_item_padding),
                        bottom = dimensionResource(id = R.dimen.scan_item_padding_small),
                    )
            ) {
                // Each ref ties one child to the constraints declared in its constrainAs block:
                // the icon anchors the top-start, the title and body hang off it, and the buttons
                // sit below the body.
                val (icon, title, body, buttons, spare) = createRefs()

                // Icon
                Icon(
                    painter = iconDrawable,
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.icon_size_med))
                        .constrainAs(icon) {
                            // The icon is pinned to the parent's top-start corner, and the title's
                            // start links to the icon's end, so the icon size sets how far the
                            // text is indented.
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                        },
                    tint = ASBTheme.colors.error,
                )

                // Title
                Text(
                    text = if (scanType == ScanType.ANTIVIRUS)
                                scanType.getTitle(context, ScanResult.ISSUE, avInfectedFilesCount)
                            else scanType.getTitle(context, ScanResult.ISSUE),
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.scan_item_padding_small),
                        )
                        .constrainAs(title) {
                            // With fillToConstraints the title is exactly as wide as the gap
                            // between the icon's end and the parent's end, so a long title wraps
                            // instead of overflowing. For ANTIVIRUS the count-aware getTitle
                            // overload is called, and other types use the two-argument form.
                            start.linkTo(icon.end)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            width = Dimension.fillToConstraints
                        },
                    color = ASBTheme.colors.spcColors.ssFooter,
                    style = securityScanType.subtitle1
                )

                // Body
                Text(
                    text = scanType.getBody(context, ScanResult.ISSUE),
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.scan_item_padding_small),
                        )
                        .wrapContentHeight()
                        .constrainAs(body) {
                            // The body links to the title's start and repeats the same small start
                            // padding, so its text lines up under the title text rather than under
                            // the icon.
                            start.linkTo(title.start)
                            end.linkTo(parent.end)
                            top.linkTo(title.bottom)
                            width = Dimension.fillToConstraints
                        },
                    color = ASBTheme.colors.spcColors.ssFooter,
                    style = securityScanType.body1
                )

                // Buttons
                CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                    // The surrounding CompositionLocalProvider swaps in the green ripple theme,
                    // which gives both text buttons green press feedback. SpaceBetween pushes the
                    // ignore button to the start and the action button to the end.
                    Row(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.scan_item_padding_small),
                            )
                            .fillMaxWidth()
                            .constrainAs(buttons) {
                                // The row is bounded by the body's horizontal edges, and its
                                // bottom links to the parent's bottom, which closes the vertical
                                // chain so the layout's wrapped height ends at the buttons.
                                start.linkTo(body.start)
                                end.linkTo(body.end)
                                top.linkTo(body.bottom)
                                bottom.linkTo(parent.bottom)
                            },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // This is the only control gated by enabled; when enabled is false it
                        // cannot fire onIgnoreButton.
                        TextButton(
                            onClick = onIgnoreButton,
                            modifier = Modifier.wrapContentSize(),
                            enabled = enabled,
                        ) {
                            Text(
                                text = stringResource(R.string.scan_ignore),
                                style = securityScanType.button,
                                color = ASBTheme.colors.spcColors.ssFooter
                            )
                        }
                        // This button reuses onCard, so tapping it does the same as tapping the
                        // card, and with no enabled argument it stays active.
                        TextButton(
                            onClick = onCard,
                            modifier = Modifier.wrapContentSize()
                        ) {
                            // maxLines of 3 caps how tall a long action label can make the button
                            // row.
                            Text(
                                text = scanType.getAction(context, ScanResult.ISSUE),
                                color = ASBTheme.colors.colorAccent,
                                maxLines = 3,
                                style = securityScanType.button
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview covers the non-antivirus title path, a disabled ignore button and a fully
 * transparent Pro label.
 */
@ExperimentalMaterialApi
@Composable
@Preview
fun ListItemSecurityScanIssuePreview() {
    // MutableStateFlow(0) gives a constant count, and because the type is ADBLOCK the title never
    // reads it.
    ListItemSecurityScanIssue(
        context = LocalContext.current,
        iconDrawable = painterResource(id = R.drawable.ic_scan_censorship),
        scanType = ScanType.ADBLOCK,
        enabled = false,
        isPro = false,
        avInfectedFilesStateFlow = MutableStateFlow(0),
        onCard = {},
        onIgnoreButton = {},
    )
}
