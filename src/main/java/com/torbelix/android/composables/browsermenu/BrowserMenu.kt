/*
 * Builds a browser's overflow menu in Compose. BrowserMenu reads the orientation from
 * LocalConfiguration and passes every callback and flag to either a landscape or a portrait
 * layout, renaming several flags along the way. BrowserMenuButton and BrowserMenuToggle are the
 * entry building blocks: each installs GreenRippleTheme, keeps a remembered interaction source,
 * and routes clicks through multipleEventsCutter. MenuIconButton wraps each button's icon in a
 * clickable Box with an unbounded ripple and dims it to the disabled alpha when the button is off.
 * Because orientation comes from the configuration, a rotation recomposes with the other layout,
 * padding and icon sizes.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.browsermenu

import unnamed.orange
import androidx.compose.foundation.layout.offset
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.torbelix.android.R
import com.torbelix.android.composables.commons.ASBBadge
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.composables.utils.multipleEventsCutter
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme

/**
 * Renders the menu inside ASBTheme with no-op callbacks, all flags false and a badge of 4, so the
 * badge shows as "4". Which layout appears depends on the preview's configuration.
 */
@Composable
@Preview
@ExperimentalMaterialApi
fun PreviewBrowserMenu() {
    ASBTheme {
        BrowserMenu(
            onClickHistory = { },
            onClickBookmarks = { },
            onClickMediaVault = { },
            onClickDownloads = { },
            onClickSettings = { },
            onClickNewTab = { },
            onClickSecureTab = { },
            onClickRefresh = { },
            onClickFind = { },
            onClickShare = { },
            onClickPinToHS = { },
            onClickAddTo = { },
            onClickAddShortcut = { },
            onClickVersion = { },
            onClickCloseTab = { },
            onClickNuke = { },
            onClickCloseBrowser = { },
            onClickCloseMenu = { },
            isPrivate = false,
            isBookmarked = false,
            isFullscreen = false,
            badgeCount = 4,
            isSecure = false,
        )
    }
}

/**
 * Only dispatches: it draws nothing itself and forwards all eighteen callbacks unchanged to
 * whichever layout matches the current orientation.
 */
@Composable
@ExperimentalMaterialApi
fun BrowserMenu(
    onClickHistory: () -> Unit,
    onClickBookmarks: () -> Unit,
    onClickMediaVault: () -> Unit,
    onClickDownloads: () -> Unit,
    onClickSettings: () -> Unit,
    onClickNewTab: () -> Unit,
    onClickSecureTab: () -> Unit,
    onClickRefresh: () -> Unit,
    onClickFind: () -> Unit,
    onClickShare: () -> Unit,
    onClickPinToHS: () -> Unit,
    onClickAddTo: () -> Unit,
    onClickAddShortcut: () -> Unit,
    onClickVersion: () -> Unit,
    onClickCloseTab: () -> Unit,
    onClickNuke: () -> Unit,
    onClickCloseBrowser: () -> Unit,
    onClickCloseMenu: () -> Unit,
    isPrivate: Boolean,
    isBookmarked: Boolean,
    isFullscreen: Boolean,
    badgeCount: Int?,
    isSecure: Boolean,
) {
    // The two layouts take differently named flags. Landscape gets isPrivate as isEnabled,
    // isBookmarked as isChecked and isSecure as isVaultVisible; portrait gets them as isPrivate,
    // isStarred and isVault. Both receive isMobile as the negation of isFullscreen, so
    // isFullscreen = true arrives as isMobile = false.
    if (LocalConfiguration.current.checkLandscapeOrientation())
        BrowserMenuLandscape(
            onClickHistory = onClickHistory,
            onClickBookmarks = onClickBookmarks,
            onClickMediaVault = onClickMediaVault,
            onClickDownloads = onClickDownloads,
            onClickSettings = onClickSettings,
            onClickNewTab = onClickNewTab,
            onClickSecureTab = onClickSecureTab,
            onClickRefresh = onClickRefresh,
            onClickFind = onClickFind,
            onClickShare = onClickShare,
            onClickPinToHS = onClickPinToHS,
            onClickAddTo = onClickAddTo,
            onClickAddShortcut = onClickAddShortcut,
            onClickVersion = onClickVersion,
            onClickCloseTab = onClickCloseTab,
            onClickNuke = onClickNuke,
            onClickCloseBrowser = onClickCloseBrowser,
            onClickCloseMenu = onClickCloseMenu,
            isEnabled = isPrivate,
            isChecked = isBookmarked,
            isMobile = !isFullscreen,
            isVaultVisible = isSecure,
            badgeCount = badgeCount,
        )
    else
        BrowserMenuPortrait(
            onClickHistory = onClickHistory,
            onClickBookmarks = onClickBookmarks,
            onClickMediaVault = onClickMediaVault,
            onClickDownloads = onClickDownloads,
            onClickSettings = onClickSettings,
            onClickNewTab = onClickNewTab,
            onClickSecureTab = onClickSecureTab,
            onClickRefresh = onClickRefresh,
            onClickFind = onClickFind,
            onClickShare = onClickShare,
            onClickPinToHS = onClickPinToHS,
            onClickAddTo = onClickAddTo,
            onClickAddShortcut = onClickAddShortcut,
            onClickVersion = onClickVersion,
            onClickCloseTab = onClickCloseTab,
            onClickNuke = onClickNuke,
            onClickCloseBrowser = onClickCloseBrowser,
            onClickCloseMenu = onClickCloseMenu,
            isPrivate = isPrivate,
            isStarred = isBookmarked,
            isMobile = !isFullscreen,
            isVault = isSecure,
            badgeCount = badgeCount,
        )
}

/**
 * A tappable menu icon with an optional count badge. A null enabled counts as enabled, and
 * closeButton swaps the content-colour tint for orange.
 */
@Composable
fun BrowserMenuButton(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    enabled: Boolean? = null,
    closeButton: Boolean = false,
    badgeCount: Int? = null,
    onClick: () -> Unit,
) {
    // Remembered so the same interaction source, and with it the ripple state, survives
    // recompositions of this button.
    val interactionSource = remember { MutableInteractionSource() }
    val isLandscape = LocalConfiguration.current.checkLandscapeOrientation()
    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
        // Vertical padding is added after the caller's modifier, so it is applied on top of
        // whatever the caller set; the amount depends on orientation.
        val modifierVPadding =
            if (isLandscape)
                modifier.padding(vertical = dimensionResource(id = R.dimen.bmenu_item_padding_landscape))
            else
                modifier.padding(vertical = dimensionResource(id = R.dimen.bmenu_item_padding_portrait))
        // The null default of enabled becomes true here, so only an explicit false turns off the
        // click and dims the icon.
        MenuIconButton(
            onClick = onClick,
            modifier = modifierVPadding,
            enabled = enabled ?: true,
            source = interactionSource
        ) {
            // Reads the orientation again instead of reusing isLandscape. Within one composition
            // both reads come from the same configuration, so padding and icon size always follow
            // the same orientation.
            val iconSize =
                if (LocalConfiguration.current.checkLandscapeOrientation())
                    Modifier.size(dimensionResource(id = R.dimen.bmenu_icon_size_landscape))
                else
                    Modifier.size(dimensionResource(id = R.dimen.bmenu_icon_size_portrait))

            // The Box stacks the badge over the icon so the badge can be aligned against the
            // icon's bounds.
            Box {
            // The non-close tint uses the current content colour with LocalContentAlpha as its
            // alpha. MenuIconButton lowers that alpha to ContentAlpha.disabled when disabled,
            // which is how a disabled icon appears faded.
            Image(
                painter = painterResource(id = iconRes),
                modifier = iconSize,
                contentDescription = stringResource(id = labelRes),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(
                    if (closeButton)
                        orange
                    else
                        LocalContentColor.current.copy(LocalContentAlpha.current)
                ),
            )
            // A null count hides the badge. Any other value is shown: 150 becomes "99+" and 7
            // shows as "7". A count of 0 or a negative number is still drawn as its digits. The
            // badge sits at the icon's top centre, shifted 2dp to the right.
            if (badgeCount != null)
                ASBBadge(
                    modifier = Modifier.align(Alignment.TopCenter).offset(x = 2.dp),
                    text = if (badgeCount > 99) "99+" else badgeCount.toString(),
                )
            }
        }
    }
}

/**
 * Menu toggle drawn by BrowserMenuToggleContent with no background. The highlighted flag picks
 * iconResId (on) or uncheckedIconResId (off).
 */
@Composable
fun BrowserMenuToggle(
    modifier: Modifier,
    @DrawableRes iconResId: Int,
    @StringRes labelResId: Int,
    @DrawableRes uncheckedIconResId: Int,
    enabled: Boolean? = null,
    highlighted: Boolean,
    onClick: () -> Unit,
) {
    // As in BrowserMenuButton, the source is remembered per toggle so press and ripple state
    // persist across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isLandscape = LocalConfiguration.current.checkLandscapeOrientation()
    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
        // The cutter is handed to BrowserMenuToggleContent, so the toggle's click gating happens
        // there rather than here.
        multipleEventsCutter {
            // BrowserMenuToggleContent is called for a function value, which is then invoked with
            // the cutter that multipleEventsCutter supplies. The orientation is passed in as
            // isLandscape, so this composable applies no padding or sizing itself.
            BrowserMenuToggleContent(
                modifier = modifier,
                isLandscape = isLandscape,
                enabled = enabled,
                interactionSource = interactionSource,
                onClick = onClick,
                highlighted = highlighted,
                iconResId = iconResId,
                labelResId = labelResId,
                uncheckedIconResId = uncheckedIconResId,
                flagsMask = 0,
            )(it)
        }
    }
}

/**
 * Generic clickable container for menu icons. The caller's content is centred, and its
 * LocalContentAlpha is overridden according to enabled.
 */
@Composable
fun MenuIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit,
) {
    // Every click runs inside eventsCutter.processEvent rather than calling onClick directly, so
    // the cutter decides whether a given tap reaches the callback.
    multipleEventsCutter { eventsCutter ->
        val rippleIndication = rememberRipple(
            bounded = false,
            radius = dimensionResource(id = R.dimen.bmenu_ripple_radius)
        )

        // The ripple is unbounded with a radius taken from a dimension resource, so it can spread
        // beyond the Box's bounds. The Box is exposed with Role.Button for accessibility, and
        // enabled = false blocks clicks at the clickable itself. The content keeps the inherited
        // alpha when enabled and gets ContentAlpha.disabled otherwise.
        Box(
            modifier = modifier
                .clickable(
                    interactionSource = source,
                    indication = rippleIndication,
                    enabled = enabled,
                    role = Role.Button,
                    onClick = { eventsCutter.processEvent { onClick() } },
                ),
            contentAlignment = Alignment.Center,
            content = {
                val contentAlpha = if (enabled) LocalContentAlpha.current else ContentAlpha.disabled
                CompositionLocalProvider(
                    values = arrayOf(LocalContentAlpha provides contentAlpha),
                    content = content
                )
            }
        )
    }
}
