/*
 * Draws the header of a security scan screen: a branded top bar, a start-scan button wrapped in
 * three pulsing rings, a status line, the IP, location and ISP lines, and an upgrade arrow shown
 * only while isSecure is false. SecurityScanHeader turns the integer progress into an animated
 * float and hands it, with every other argument, to either the portrait or the landscape layout.
 * Both layouts place their children in a ConstraintLayout through named references, and both build
 * each ring as an Android ImageView whose update block starts animateScaleFade. That function
 * keeps a ring pulsing by restarting itself from its animator's end action. All state comes in
 * through parameters, and taps go back out through the callbacks.
 */
package com.torbelix.android.composables.spc.securityscan

import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.composables.commons.SpannableTextColor
import com.torbelix.android.composables.spc.SpcHeader
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.securityScanType
import unnamed.figmaSecondaryAvastPurpleBright
import unnamed.figmaTextGreyLight
import unnamed.figmaTextWhite

/**
 * Picks the portrait or landscape layout and feeds both the same animated progress and the
 * modifier.
 */
@ExperimentalMaterialApi
@Composable
fun SecurityScanHeader(
    modifier: Modifier = Modifier,
    progress: Int,
    zoneMode: String,
    lastScanLabel: String,
    ipAddressLabel: String,
    locationLabel: String,
    ispLabel: String,
    scanStatusLabel: String,
    statusColor: Color?,
    isSecure: Boolean,
    showBadge: Boolean,
    showHeaderAction: Boolean,
    startScanEnabled: Boolean,
    startScanActive: Boolean,
    isLandscape: Boolean,
    backgroundColor: Color,
    onBrowserShieldTab: () -> Unit,
    onSubtitle: () -> Unit,
    onCloseButton: () -> Unit,
    onUpgrade: () -> Unit,
    onStartScan: () -> Unit
) {
    // Animates toward the new progress over 250 ms with FastOutSlowInEasing, so a jump from 20 to
    // 40 reaches the button as a glide through intermediate floats rather than a step. On first
    // composition the value starts at the given progress with no animation. Each later change
    // animates from wherever the current value is, even if an earlier animation is still running.
    val animatedVal by animateFloatAsState(
        targetValue = progress.toFloat(),
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing
        )
    )
    // isLandscape is the only argument consumed here. Both branches get the same remaining
    // arguments, so a new parameter has to be added to both layouts and passed in both calls.
    if (isLandscape) {
        SecurityScannerLandscape(
            modifier = modifier,
            zoneMode = zoneMode,
            lastScanLabel = lastScanLabel,
            ipAddressLabel = ipAddressLabel,
            locationLabel = locationLabel,
            ispLabel = ispLabel,
            scanStatusLabel = scanStatusLabel,
            statusColor = statusColor,
            isSecure = isSecure,
            showBadge = showBadge,
            showHeaderAction = showHeaderAction,
            startScanEnabled = startScanEnabled,
            startScanProgress = animatedVal,
            startScanActive = startScanActive,
            backgroundColor = backgroundColor,
            onBrowserShieldTab = { onBrowserShieldTab() },
            onSubtitle = { onSubtitle() },
            onCloseButton = { onCloseButton() },
            onUpgrade = { onUpgrade() },
            onStartScan = { onStartScan() }
        )

    } else {
        SecurityScanHeaderPortrait(
            modifier = modifier,
            zoneMode = zoneMode,
            lastScanLabel = lastScanLabel,
            ipAddressLabel = ipAddressLabel,
            locationLabel = locationLabel,
            ispLabel = ispLabel,
            scanStatusLabel = scanStatusLabel,
            statusColor = statusColor,
            isSecure = isSecure,
            showBadge = showBadge,
            showHeaderAction = showHeaderAction,
            startScanEnabled = startScanEnabled,
            startScanProgress = animatedVal,
            startScanActive = startScanActive,
            backgroundColor = backgroundColor,
            onBrowserShieldTab = { onBrowserShieldTab() },
            onSubtitle = { onSubtitle() },
            onCloseButton = { onCloseButton() },
            onUpgrade = { onUpgrade() },
            onStartScan = { onStartScan() }
        )
    }
}

/**
 * Portrait layout, with the vertical stack built from the bottom up. The ISP line is pinned to the
 * bottom, or to the upgrade arrow. The location line, IP line, status text and start button are
 * each linked by their bottom to the top of the item below. The last-scan label and the three
 * rings are centered vertically on the start button, and the branded header sits between the
 * parent top and the last-scan label.
 */
@ExperimentalMaterialApi
@Composable
fun SecurityScanHeaderPortrait(
    modifier: Modifier = Modifier,
    zoneMode: String,
    lastScanLabel: String,
    ipAddressLabel: String,
    locationLabel: String,
    ispLabel: String,
    scanStatusLabel: String,
    statusColor: Color?,
    isSecure: Boolean,
    showBadge: Boolean,
    showHeaderAction: Boolean,
    startScanEnabled: Boolean,
    startScanProgress: Float,
    startScanActive: Boolean,
    backgroundColor: Color,
    onBrowserShieldTab: () -> Unit,
    onSubtitle: () -> Unit,
    onCloseButton: () -> Unit,
    onUpgrade: () -> Unit,
    onStartScan: () -> Unit
) {
    // The padding comes after the background in the chain, so the background color also fills the
    // padded border. The bottom edge uses the larger padding.
    ConstraintLayout(modifier = modifier
        .background(backgroundColor)
        .padding(
            start = dimensionResource(R.dimen.spc_content_padding),
            top = dimensionResource(id = R.dimen.spc_content_padding),
            end = dimensionResource(id = R.dimen.spc_content_padding),
            bottom = dimensionResource(id = R.dimen.spc_content_padding_large)
        )
        .fillMaxWidth()
        .wrapContentHeight()
    ) {
        // Each of the 11 references is bound to exactly one child through constrainAs. Renaming
        // one means changing that constrainAs and every linkTo that names it.
        val (spcHeader, lastScanInfo, searchingScanView, ipStabilityScanView, connectedGuardView, startScanButton, statusText, ipAddress, location, ispProviderInfo, upgradeButton ) = createRefs()

        SpcHeader(
            modifier = Modifier.constrainAs(spcHeader) {
                top.linkTo(parent.top)
                // Both top and bottom are linked, so the header is centered in the space between
                // the parent top and the last-scan label, not pinned flush to the top. The label's
                // position in turn comes from the start button.
                bottom.linkTo(lastScanInfo.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            zoneMode = zoneMode,
            isPro = isSecure,
            issueState = showBadge,
            visible = showHeaderAction,
            background = backgroundColor,
            onSubtitle = { onSubtitle() },
            onCloseButton = { onCloseButton() },
            onPrimary = { onBrowserShieldTab() },
            branded = true
        )

        Text(
            text = lastScanLabel,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.spc_content_padding),
                    top = dimensionResource(R.dimen.spc_content_side),
                    end = dimensionResource(R.dimen.spc_content_padding)
                )
                .constrainAs(lastScanInfo) {
                    // The label is centered vertically on the start button and has only an end
                    // link, to the button's start. It therefore sits just before the button and
                    // extends from there toward the start side.
                    top.linkTo(startScanButton.top)
                    bottom.linkTo(startScanButton.bottom)
                    end.linkTo(startScanButton.start)
                }
                .testTag("last_scan_info"),
            color = figmaTextGreyLight,
            style = securityScanType.h6
        )

        // First ring: factory creates an ImageView once, with the circles drawable as its
        // background, and update then starts its loop at scale 2 with no delay. It carries the
        // same top padding as the start button. After both boxes are centered on each other, their
        // contents are offset by the same half-padding and so line up.
        AndroidView(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.spc_content_side))
                .constrainAs(searchingScanView) {
                top.linkTo(startScanButton.top)
                bottom.linkTo(startScanButton.bottom)
                // Only the start edge is linked, not the end. In portrait the ring's start
                // therefore lines up with the button's start, whereas the landscape layout links
                // both edges and centers the ring horizontally.
                start.linkTo(startScanButton.start)
            },
            factory = { context -> ImageView(context).apply {
                background = AppCompatResources.getDrawable(context, R.drawable.circles_background)
            } },
            update = {
                animateScaleFade(it, 2f, 0)
            }
        )

        // Second ring. A view has one animator, so each ring takes one pulse: this one grows to 3x,
        // 400 ms after the first ring's 2x, so the rings ripple out rather than pulse together.
        AndroidView(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.spc_content_side))
                .constrainAs(ipStabilityScanView) {
                top.linkTo(startScanButton.top)
                bottom.linkTo(startScanButton.bottom)
                start.linkTo(startScanButton.start)
            },
            factory = { context -> ImageView(context).apply {
                background = AppCompatResources.getDrawable(context, R.drawable.circles_background)
            } },
            update = {
                animateScaleFade(it, 3f, 400)
            }
        )

        // Third ring. Its 4x pulse starts 400 ms after the second ring's, continuing the stagger.
        AndroidView(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.spc_content_side))
                .constrainAs(connectedGuardView) {
                // At 800 ms, when this ring starts, the first ring is about 53% through its 1500
                // ms pulse and the second about 27%. This gives the three rings different sizes
                // and opacities at any moment.
                top.linkTo(startScanButton.top)
                bottom.linkTo(startScanButton.bottom)
                start.linkTo(startScanButton.start)
            },
            factory = { context -> ImageView(context).apply {
                background = AppCompatResources.getDrawable(context, R.drawable.circles_background)
            } },
            update = {
                animateScaleFade(it, 4f, 800)
            }
        )

        // This button is the anchor for the rings and the last-scan label. It is centered
        // horizontally between the parent edges, and its bottom is linked to the status text, so
        // its height on screen follows the stack below it. startScanActive is passed as isError,
        // and the animated float is passed as progress.
        StartScanButton(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.spc_content_side))
                .constrainAs(startScanButton) {
                bottom.linkTo(statusText.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            enabled = startScanEnabled,
            isError = startScanActive,
            progress = startScanProgress,
            onStartScan = { onStartScan() }
        )

        // A null statusColor falls back to a fixed default color. The text is centered
        // horizontally, and its bottom is linked to the IP line.
        Text(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.spc_content_padding),
                    top = dimensionResource(id = R.dimen.spc_content_padding),
                    end = dimensionResource(id = R.dimen.spc_content_padding)
                )
                .constrainAs(statusText) {
                    bottom.linkTo(ipAddress.top)
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                },
            text = scanStatusLabel,
            color = statusColor ?: figmaTextWhite,
            style = securityScanType.h4
        )

        // The resource is formatted with the label into one full line. SpannableTextColor receives
        // that same formatted string and the bare label, and the styles it returns are attached as
        // span styles to that text. Spans are ranges into the text they sit on, so both
        // stringResource calls must format the same resource with the same label. The large top
        // padding separates this block from the status text.
        Text(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.spc_content_padding),
                    top = dimensionResource(R.dimen.spc_content_padding_large),
                    end = dimensionResource(R.dimen.spc_content_padding)
                )
                .constrainAs(ipAddress) {
                    bottom.linkTo(location.top)
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                }
                .testTag("ip_address_info"),
            text = AnnotatedString(
                text = stringResource(R.string.ssp_ip_address, ipAddressLabel),
                spanStyles = SpannableTextColor(
                    spannableString = stringResource(R.string.ssp_ip_address, ipAddressLabel),
                    simpleString = ipAddressLabel,
                    color = figmaTextGreyLight,
                    analyzeColor = figmaSecondaryAvastPurpleBright
                )
            ),
            color = figmaTextGreyLight,
            style = securityScanType.h5
        )

        // Same formatting scheme as the IP line. With horizontal padding only, it sits directly on
        // top of the ISP line.
        Text(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.spc_content_padding))
                .constrainAs(location) {
                    bottom.linkTo(ispProviderInfo.top)
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                }
                .testTag("location_info"),
            text = AnnotatedString(
                text = stringResource(R.string.ssp_location, locationLabel),
                spanStyles = SpannableTextColor(
                    spannableString = stringResource(R.string.ssp_location, locationLabel),
                    simpleString = locationLabel,
                    color = figmaTextGreyLight,
                    analyzeColor = figmaSecondaryAvastPurpleBright
                )
            ),
            color = figmaTextGreyLight,
            style = securityScanType.h5
        )

        Text(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.spc_content_padding))
                .constrainAs(ispProviderInfo) {
                    // Only the end is linked horizontally, so unlike the lines above, this one is
                    // aligned to the parent's end rather than centered.
                    end.linkTo(parent.end)
                    // When isSecure is true, the upgrade arrow is hidden and this line anchors the
                    // whole stack to the parent bottom. When it is false, the line sits on top of
                    // the arrow, which occupies the bottom-start corner.
                    when (isSecure) {
                        true -> bottom.linkTo(parent.bottom)
                        false -> bottom.linkTo(upgradeButton.top)
                    }
                }
                .testTag("isp_provider_info"),
            text = AnnotatedString(
                text = stringResource(R.string.ssp_isp, ispLabel),
                spanStyles = SpannableTextColor(
                    spannableString = stringResource(R.string.ssp_isp, ispLabel),
                    simpleString = ispLabel,
                    color = figmaTextGreyLight,
                    analyzeColor = figmaSecondaryAvastPurpleBright
                )
            ),
            color = figmaTextGreyLight,
            style = securityScanType.h5
        )

        // The arrow is shown only while isSecure is false. AnimatedVisibility's default enter and
        // exit transitions animate each change of that flag.
        AnimatedVisibility(
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.spc_content_padding))
                .constrainAs(upgradeButton) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
                .testTag("upgrade_button"),
            visible = !isSecure
        ) {
            IconButton(
                onClick = onUpgrade) {
                // Color.Unspecified draws the arrow drawable in its own colors instead of tinting
                // it with the content color.
                Icon(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.spc_content_padding),
                        vertical = dimensionResource(R.dimen.spc_content_side)
                    ),
                    painter = painterResource(R.drawable.spc_arrow_up),
                    contentDescription = "",
                    tint = Color.Unspecified
                )
            }
        }
    }
}

/**
 * Goes through SecurityScanHeader with isLandscape false, so it renders the portrait layout.
 * isSecure false makes the upgrade arrow visible. Progress 20 is the first value, so it appears
 * without animation.
 */
@ExperimentalMaterialApi
@Composable
@Preview
fun SecurityScanHeaderPortraitPreview() {
    SecurityScanHeader(
        progress = 20,
        zoneMode = stringResource(R.string.security_mode_secure),
        lastScanLabel = stringResource(R.string.ssp_last_scan, stringResource(R.string.ssp_moment_ago)),
        ipAddressLabel = stringResource(R.string.ssp_analyze),
        locationLabel = stringResource(R.string.ssp_analyze),
        ispLabel = stringResource(R.string.ssp_analyze),
        scanStatusLabel = stringResource(R.string.ssp_online_threats),
        statusColor = figmaTextWhite,
        isSecure = false,
        showBadge = true,
        showHeaderAction = true,
        startScanEnabled = false,
        startScanActive = true,
        isLandscape = false,
        backgroundColor = ASBTheme.colors.spcColors.ssHeaderBackground,
        onBrowserShieldTab = {},
        onSubtitle = {},
        onCloseButton = {},
        onUpgrade = {},
        onStartScan = {}
    )
}

/**
 * Landscape layout in two columns, with a guideline at half the width. The header spans the top.
 * Below it, the start button sits in the left half, with the rings centered on it in both
 * directions and the last-scan label underneath. The status title and the IP, location and ISP
 * lines run top-down to the right of the button, and the upgrade arrow hangs at the parent start
 * below the ISP line.
 */
@ExperimentalMaterialApi
@Composable
fun SecurityScannerLandscape(
    modifier: Modifier = Modifier,
    zoneMode: String,
    lastScanLabel: String,
    ipAddressLabel: String,
    locationLabel: String,
    ispLabel: String,
    scanStatusLabel: String,
    statusColor: Color?,
    isSecure: Boolean,
    showBadge: Boolean,
    showHeaderAction: Boolean,
    startScanEnabled: Boolean,
    startScanProgress: Float,
    startScanActive: Boolean,
    backgroundColor: Color,
    onBrowserShieldTab: () -> Unit,
    onSubtitle: () -> Unit,
    onCloseButton: () -> Unit,
    onUpgrade: () -> Unit,
    onStartScan: () -> Unit
) {
    ConstraintLayout(modifier = modifier
        .background(backgroundColor)
        .padding(
            start = dimensionResource(id = R.dimen.spc_content_padding),
            top = dimensionResource(id = R.dimen.spc_content_padding),
            end = dimensionResource(id = R.dimen.spc_content_padding),
            bottom = dimensionResource(id = R.dimen.spc_content_padding_large)
        )
        .fillMaxWidth()
        .wrapContentHeight()
    ) {
        val (spcHeader, lastScanInfo, searchingScanView, ipStabilityScanView, connectedGuardView, startScanButton, statusTitle, ipAddress,  location, ispProviderInfo, upgradeBtn ) = createRefs()
        // The guideline sits at 0.5 of the content width. The start button is centered between the
        // header's start and this line. For example, with an 800 px wide content area the
        // guideline is at 400 px, and the button's center lands at about x = 200.
        val columnGuideline = createGuidelineFromStart(0.5f)

        SpcHeader(
            modifier = Modifier.constrainAs(spcHeader) {
                // Unlike portrait, only the top is linked vertically. The header stays at the top,
                // and the start button is placed from its bottom.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            zoneMode = zoneMode,
            isPro = isSecure,
            issueState = showBadge,
            visible = showHeaderAction,
            background = backgroundColor,
            onSubtitle = { onSubtitle() },
            onCloseButton = { onCloseButton() },
            onPrimary = { onBrowserShieldTab() },
            branded = true
        )

        Text(
            text = lastScanLabel,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.spc_content_padding),
                    top = dimensionResource(R.dimen.spc_content_side),
                    end = dimensionResource(R.dimen.spc_content_padding)
                )
                .constrainAs(lastScanInfo) {
                // The label hangs below the button and is centered between the header's start and
                // the button's end.
                top.linkTo(startScanButton.bottom)
                start.linkTo(spcHeader.start)
                end.linkTo(startScanButton.end)
            },
            color = figmaTextGreyLight,
            style = securityScanType.h6
        )

        AndroidView(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.spc_content_side)
                )
                .constrainAs(searchingScanView) {
                top.linkTo(startScanButton.top)
                bottom.linkTo(startScanButton.bottom)
                start.linkTo(startScanButton.start)
                // Linking both start and end centers each ring horizontally on the button, in
                // addition to the vertical centering.
                end.linkTo(startScanButton.end)
            },
            factory = { context -> ImageView(context).apply {
                background = AppCompatResources.getDrawable(context, R.drawable.circles_background)
            } },
            update = {
                animateScaleFade(it, 2f, 0)
            }
        )

        AndroidView(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.spc_content_side)
                )
                .constrainAs(ipStabilityScanView) {
                top.linkTo(startScanButton.top)
                bottom.linkTo(startScanButton.bottom)
                start.linkTo(startScanButton.start)
                end.linkTo(startScanButton.end)
            },
            factory = { context -> ImageView(context).apply {
                background = AppCompatResources.getDrawable(context, R.drawable.circles_background)
            } },
            update = {
                animateScaleFade(it, 3f, 400)
            }
        )

        // Third ring. As in portrait, each ring gets a larger scale and a 400 ms later start than
        // the one before it.
        AndroidView(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.spc_content_side)
                )
                .constrainAs(connectedGuardView) {
                top.linkTo(startScanButton.top)
                bottom.linkTo(startScanButton.bottom)
                start.linkTo(startScanButton.start)
                end.linkTo(startScanButton.end)
            },
            factory = { context -> ImageView(context).apply {
                background = AppCompatResources.getDrawable(context, R.drawable.circles_background)
            } },
            update = {
                animateScaleFade(it, 4f, 800)
            }
        )

        StartScanButton(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.spc_content_side)
                )
                .constrainAs(startScanButton) {
                // The button is centered vertically between the header's bottom and the parent
                // bottom. It is centered horizontally between the header's start and the
                // guideline.
                top.linkTo(spcHeader.bottom)
                bottom.linkTo(parent.bottom)
                start.linkTo(spcHeader.start)
                end.linkTo(columnGuideline)
            },
            enabled = startScanEnabled,
            isError = startScanActive,
            progress = startScanProgress,
            onStartScan = { onStartScan() }
        )


        Text(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.spc_content_padding),
                    top = dimensionResource(id = R.dimen.spc_content_padding),
                    end = dimensionResource(id = R.dimen.spc_content_padding)
                )
                .constrainAs(statusTitle) {
                    // The title is top-aligned with the start button. It spans from the last-scan
                    // label's end to the parent end, which puts it in the right-hand area.
                    top.linkTo(startScanButton.top)
                    start.linkTo(lastScanInfo.end)
                    end.linkTo(parent.end)
                },
            text = scanStatusLabel,
            color = statusColor ?: figmaTextWhite,
            style = securityScanType.h4
        )

        Text(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.spc_content_padding),
                    top = dimensionResource(R.dimen.spc_content_padding_large),
                    end = dimensionResource(R.dimen.spc_content_padding)
                )
                .constrainAs(ipAddress) {
                    // The info lines hang top-down from the status title. Each is centered between
                    // the start button's end and the parent end.
                    top.linkTo(statusTitle.bottom)
                    start.linkTo(startScanButton.end)
                    end.linkTo(parent.end)
                },
            text = AnnotatedString(
                text = stringResource(R.string.ssp_ip_address, ipAddressLabel),
                spanStyles = SpannableTextColor(
                    spannableString = stringResource(R.string.ssp_ip_address, ipAddressLabel),
                    simpleString = ipAddressLabel,
                    color = figmaTextGreyLight,
                    analyzeColor = figmaSecondaryAvastPurpleBright
                )
            ),
            color = figmaTextGreyLight,
            style = securityScanType.h5
        )

        Text(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.spc_content_padding))
                .constrainAs(location) {
                    top.linkTo(ipAddress.bottom)
                    start.linkTo(startScanButton.end)
                    end.linkTo(parent.end)
                },
            text = AnnotatedString(
                text = stringResource(R.string.ssp_location, locationLabel),
                spanStyles = SpannableTextColor(
                    spannableString = stringResource(R.string.ssp_location, locationLabel),
                    simpleString = locationLabel,
                    color = figmaTextGreyLight,
                    analyzeColor = figmaSecondaryAvastPurpleBright
                )
            ),
            color = figmaTextGreyLight,
            style = securityScanType.h5
        )

        // In landscape, only this line has bottom padding, which leaves a gap above the upgrade
        // arrow linked beneath it.
        Text(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.spc_content_padding),
                    end = dimensionResource(id = R.dimen.spc_content_padding),
                    bottom = dimensionResource(id = R.dimen.spc_content_side),
                )
                .constrainAs(ispProviderInfo) {
                    top.linkTo(location.bottom)
                    start.linkTo(startScanButton.end)
                    end.linkTo(parent.end)
                },
            text = AnnotatedString(
                text = stringResource(R.string.ssp_isp, ispLabel),
                spanStyles = SpannableTextColor(
                    spannableString = stringResource(R.string.ssp_isp, ispLabel),
                    simpleString = ispLabel,
                    color = figmaTextGreyLight,
                    analyzeColor = figmaSecondaryAvastPurpleBright
                )
            ),
            color = figmaTextGreyLight,
            style = securityScanType.h5
        )

        // The arrow is placed below the ISP line at the parent start, with the larger padding. Its
        // visibility follows isSecure, as in portrait.
        AnimatedVisibility(
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.spc_content_padding_large))
                .constrainAs(upgradeBtn) {
                    top.linkTo(ispProviderInfo.bottom)
                    start.linkTo(parent.start)
                },
            visible = !isSecure
        ) {
            IconButton(
                onClick = onUpgrade) {
                Icon(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.spc_content_padding),
                        vertical = dimensionResource(R.dimen.spc_content_side)
                    ),
                    painter = painterResource(R.drawable.spc_arrow_up),
                    contentDescription = "",
                    tint = Color.Unspecified
                )
            }
        }
    }
}

// Pulses the view outwards while fading it, then resets it and starts over.
fun animateScaleFade(it: ImageView, scale: Float, delay: Int) {
    // Calling animate() on a view with a running property animation replaces that animation for
    // the same properties. The view then grows from scale 1 to the target over 1500 ms while its
    // alpha falls to 0.2. OvershootInterpolator(0.2f) carries the scale slightly past the target
    // before it settles. Example: scale 3 with delay 400 runs from 400 ms to 1900 ms.
    it.animate()
        .scaleX(scale)
        .scaleY(scale)
        .alpha(0.2f)
        .setStartDelay(delay.toLong())
        .setDuration(1500)
        .setInterpolator(OvershootInterpolator(0.2f))
        .withEndAction {
            // The view snaps back to resting scale and full opacity without animation, so every
            // pulse starts from the same state.
            it.scaleX = 1f
            it.scaleY = 1f
            // The start offsets carry into later cycles, because each ring restarts straight after
            // its own pulse ends. The three rings restart at about 1500, 1900 and 2300 ms, then
            // every 1500 ms after that.
            it.alpha = 1f
            // Restarts from the end action rather than by direct recursion, so the stack never
            // grows. The delay passed is 0, so only the first cycle is staggered. The loop stops
            // once the view is detached from its window.
            if (it.isAttachedToWindow) animateScaleFade(it, scale, 0)
        }
}
