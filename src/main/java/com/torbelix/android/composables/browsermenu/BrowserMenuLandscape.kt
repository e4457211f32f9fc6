/*
 * Lays out the landscape browser menu as a single ConstraintLayout: four top buttons for history,
 * bookmarks, vault or downloads and settings, a divider, then the page and tab actions, and the
 * close handle. Every child is tied to one reference by constrainAs. Each constraint block calls a
 * private ConstrainScope extension at the end of the file, which builds a constraint object from
 * the neighbouring references and applies it to the receiver. The caller supplies every tap action
 * and the flags that pick labels, icons and enabled states; this composable keeps no state of its
 * own.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.browsermenu

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.ui.theme.GreenRippleTheme
import unnamed.figmaGreyLight

/** A menu entry's tap action. */
typealias CallBack = () -> Unit

/**
 * Callbacks are forwarded one to one, each wrapped in a fresh lambda. isEnabled reaches find,
 * share, add to, add shortcut, user agent, close tab and nuke; refresh passes true, and history,
 * bookmarks, vault, settings, pin and close browser pass no enabled value at all. badgeCount may
 * be null and goes only to the vault button.
 */
@ExperimentalMaterialApi
@Composable
fun BrowserMenuLandscape(
    onClickHistory: CallBack,
    onClickBookmarks: CallBack,
    onClickMediaVault: CallBack,
    onClickDownloads: CallBack,
    onClickSettings: CallBack,
    onClickNewTab: CallBack,
    onClickSecureTab: CallBack,
    onClickRefresh: CallBack,
    onClickFind: CallBack,
    onClickShare: CallBack,
    onClickPinToHS: CallBack,
    onClickAddTo: CallBack,
    onClickAddShortcut: CallBack,
    onClickVersion: CallBack,
    onClickCloseTab: CallBack,
    onClickNuke: CallBack,
    onClickCloseBrowser: CallBack,
    onClickCloseMenu: CallBack,
    isEnabled: Boolean,
    isChecked: Boolean,
    isMobile: Boolean,
    badgeCount: Int?,
    isVaultVisible: Boolean
) {
    // Children may appear in any order in the source; their positions come only from the
    // references each constraint block links to.
    ConstraintLayout {
        // Eighteen references are made in two calls of nine. Destructuring order only names them,
        // and a reference belongs to a child only through the constrainAs that uses it.
        val (
                historyRef,
                bookmarksRef,
                vaultRef,
                settingsRef,
                dividerRef,
                newTabRef,
                secureTabRef,
                refreshRef,
                findRef) = createRefs()
        val (
                shareRef,
                pinRef,
                addToRef,
                addShortcutRef,
                userAgentRef,
                closeTabRef,
                nukeRef,
                closeBrowserRef,
                closeMenuRef) = createRefs()
        // The four buttons marked isPrimary form the top group above the divider. Their constraint
        // helpers chain them to one another through history, bookmarks, vault and settings.
        BrowserMenuButton(
            modifier = Modifier.constrainAs(historyRef) {
                // History's block is given only bookmarksRef, yet historyRef is in turn passed to
                // the vault, settings and divider blocks.
                historyConstraints(bookmarksRef)
            },
            iconRes = R.drawable.ic_bmenu_history,
            labelRes = R.string.bm_history,
            onClick = { onClickHistory() }
        )

        BrowserMenuButton(
            modifier = Modifier.constrainAs(bookmarksRef) {
                // Bookmarks sits between history and vault, and is the only top button whose block
                // takes exactly its two row neighbours.
                bookmarksConstraints(historyRef, vaultRef)
            },
            iconRes = R.drawable.ic_bmenu_bookmarks,
            labelRes = R.string.bm_bookmarks,
            onClick = { onClickBookmarks() }
        )

        // isVaultVisible switches label and action together while the icon stays the same: with
        // false, the label is bm_downloads and a tap calls onClickDownloads. badgeCount is passed
        // either way.
        BrowserMenuButton(
            modifier = Modifier.constrainAs(vaultRef) {
                // The vault block reuses the generic centre constraint, fed with its two
                // neighbours and historyRef.
                vaultConstraints(bookmarksRef, settingsRef, historyRef)
            },
            iconRes = R.drawable.ic_bmenu_vault,
            labelRes = if (isVaultVisible) R.string.bm_vault else R.string.bm_downloads,
            badgeCount = badgeCount,
            onClick = { if (isVaultVisible) onClickMediaVault() else onClickDownloads() }
        )

        BrowserMenuButton(
            modifier = Modifier.constrainAs(settingsRef) {
                // Settings closes the top row and, like vault, also takes historyRef.
                settingsConstraints(vaultRef, historyRef)
            },
            iconRes = R.drawable.ic_bmenu_settings,
            labelRes = R.string.bm_settings,
            onClick = { onClickSettings() }
        )

        // Padding follows constrainAs, so it insets the line inside the constrained bounds instead
        // of shifting where those bounds are placed.
        Divider(
            modifier = Modifier
                .constrainAs(dividerRef) { dividerConstraints(historyRef) }
                .padding(horizontal = dimensionResource(R.dimen.bmenu_divider_padding)),
            color = figmaGreyLight,
            thickness = dimensionResource(R.dimen.bmenu_divider_thickness_landscape)
        )

        // newTabRef is the anchor that refresh, find, share and pin all reference, so moving new
        // tab moves that whole group.
        BrowserMenuButton(
            modifier = Modifier.constrainAs(newTabRef) {
                // This is the only block given dividerRef, so the lower grid meets the divider
                // through new tab alone; it also takes addToRef.
                newTabConstraints(secureTabRef, dividerRef, addToRef)
            },
            iconRes = R.drawable.ic_new_tab,
            labelRes = R.string.bm_newtab,
            onClick = { onClickNewTab() }
        )

        BrowserMenuButton(
            modifier = Modifier.constrainAs(secureTabRef) {
                secureTabConstraints(newTabRef, refreshRef)
            },
            iconRes = R.drawable.ic_mode_secureprivate,
            labelRes = R.string.bm_newtab_secureprivate,
            onClick = { onClickSecureTab() }
        )

        // Refresh is always enabled, even when isEnabled is false and find and share beside it are
        // disabled.
        BrowserMenuButton(
            modifier = Modifier.constrainAs(refreshRef) {
                refreshConstraints(secureTabRef, findRef, newTabRef)
            },
            iconRes = R.drawable.ic_refresh,
            labelRes = R.string.bm_refresh,
            enabled = true,
            onClick = { onClickRefresh() }
        )

        BrowserMenuButton(
            modifier = Modifier.constrainAs(findRef) {
                findConstraints(refreshRef, shareRef, newTabRef)
            },
            iconRes = R.drawable.ic_find_in_page,
            labelRes = R.string.bm_findinpage,
            enabled = isEnabled,
            onClick = { onClickFind() }
        )

        BrowserMenuButton(
            modifier = Modifier.constrainAs(shareRef) {
                shareConstraints(findRef, pinRef, newTabRef)
            },
            iconRes = R.drawable.ic_share,
            labelRes = R.string.bm_share,
            enabled = isEnabled,
            onClick = { onClickShare() }
        )

        BrowserMenuButton(
            modifier = Modifier.constrainAs(pinRef) {
                // Pin is the row's last button: its block gets share and new tab but no trailing
                // neighbour, and it passes no enabled value.
                pinConstraints(shareRef, newTabRef)
            },
            iconRes = R.drawable.ic_pin_to_homescreen,
            labelRes = R.string.bm_pintohome,
            onClick = { onClickPinToHS() }
        )

        // isChecked chooses the filled or outline star. The tap is still forwarded to onClickAddTo
        // whether or not the page is already added.
        BrowserMenuToggle(
            modifier = Modifier.constrainAs(addToRef) {
                // addToRef is in turn the anchor for user agent, close tab, nuke and close
                // browser.
                addToConstraints(addShortcutRef, newTabRef, closeMenuRef)
            },
            iconResId = R.drawable.ic_star,
            uncheckedIconResId = R.drawable.ic_star_outline,
            labelResId = R.string.bm_add_to,
            enabled = isEnabled,
            highlighted = isChecked,
            onClick = { onClickAddTo() }
        )

        BrowserMenuButton(
            modifier = Modifier.constrainAs(addShortcutRef) {
                addShortcutConstraints(addToRef, userAgentRef)
            },
            iconRes = R.drawable.ic_add,
            labelRes = R.string.add_shortcut,
            enabled = isEnabled,
            onClick = { onClickAddShortcut() }
        )

        // The toggle's "on" state means a mobile user agent. isMobile drives both the
        // smartphone/laptop icon and which of the two labels is shown, so the icon and label
        // always change together.
        BrowserMenuToggle(
            modifier = Modifier.constrainAs(userAgentRef) {
                userAgentConstraints(addShortcutRef, closeTabRef, addToRef)
            },
            iconResId = R.drawable.ic_smartphone,
            uncheckedIconResId = R.drawable.ic_laptop,
            labelResId = if (isMobile) R.string.bm_toggleuseragent_mobile
            else R.string.bm_toggleuseragent_desktop,
            enabled = isEnabled,
            highlighted = isMobile,
            onClick = { onClickVersion() }
        )

        // Close tab and nuke read isEnabled, while close browser below passes no enabled value.
        BrowserMenuButton(
            modifier = Modifier.constrainAs(closeTabRef) {
                closeTabConstraints(userAgentRef, nukeRef, addToRef)
            },
            iconRes = R.drawable.ic_close,
            labelRes = R.string.bm_closetab,
            enabled = isEnabled,
            onClick = { onClickCloseTab() }
        )

        BrowserMenuButton(
            modifier = Modifier.constrainAs(nukeRef) {
                nukeConstraints(closeTabRef, closeBrowserRef, addToRef)
            },
            iconRes = R.drawable.ic_nuke,
            labelRes = R.string.bm_nukethissite,
            enabled = isEnabled,
            onClick = { onClickNuke() }
        )

        BrowserMenuButton(
            modifier = Modifier.constrainAs(closeBrowserRef) {
                // Close browser ends its row, so its block gets nuke and addToRef but no trailing
                // neighbour.
                closeBrowserConstraints(nukeRef, addToRef)
            },
            iconRes = R.drawable.ic_power,
            labelRes = R.string.bm_closebrowser,
            onClick = { onClickCloseBrowser() }
        )

        // The green ripple is provided only around the close-menu content. Every other button
        // keeps the ripple theme inherited from outside this layout.
        CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
            // closeMenuRef is also passed to the add to block, so that block depends on where this
            // handle is laid out.
            closeMenuContent(
                modifier = Modifier.constrainAs(closeMenuRef) {
                    // Unlike every other child, the handle's constraints use no sibling reference;
                    // they are applied from BrowserMenuPortraitParentConstraints.
                    closeMenuConstraints()
                },
                onClickCloseMenu
            )
        }
    }
}

/** The handle at the bottom of the menu; a tap closes the menu. */
@Composable
private fun closeMenuContent(modifier: Modifier, onClickCloseMenu: CallBack) =
    BrowserMenuPortraitContent(modifier, R.drawable.ic_browser_menu_handle, onClickCloseMenu)

/*====== anchors of the landscape grid, each one of the layout's constraint blocks ======*/
private typealias LRef = ConstrainedLayoutReference

/**
 * Each helper builds a new constraint object every time its constrainAs block runs and invokes it
 * at once on the receiver. The parameter names give each reference's role, so argument order must
 * match the constraint class's constructor.
 */
private fun ConstrainScope.historyConstraints(bookmarks: LRef) = BrowserMenuLandscapeHistoryConstraint(bookmarks)(this)
private fun ConstrainScope.bookmarksConstraints(history: LRef, vault: LRef) = BrowserMenuLandscapeBookmarksConstraint(history, vault)(this)
/**
 * Vault, settings and divider reuse the Center, Side and Top constraint classes rather than
 * classes named for their button.
 */
private fun ConstrainScope.vaultConstraints(bookmarks: LRef, settings: LRef, history: LRef) =
    BrowserMenuLandscapeCenterConstraint(bookmarks, settings, history)(this)
private fun ConstrainScope.settingsConstraints(vault: LRef, history: LRef) = BrowserMenuLandscapeSideConstraint(vault, history)(this)
private fun ConstrainScope.dividerConstraints(history: LRef) = BrowserMenuLandscapeTopConstraint(history)(this)
private fun ConstrainScope.newTabConstraints(secureTab: LRef, divider: LRef, addTo: LRef) =
    BrowserMenuLandscapeNewTabConstraint(secureTab, divider, addTo)(this)
private fun ConstrainScope.secureTabConstraints(newTab: LRef, refresh: LRef) = BrowserMenuLandscapeSecureTabConstraint(newTab, refresh)(this)
private fun ConstrainScope.refreshConstraints(secureTab: LRef, find: LRef, newTab: LRef) =
    BrowserMenuLandscapeRefreshConstraint(secureTab, find, newTab)(this)
private fun ConstrainScope.findConstraints(refresh: LRef, share: LRef, newTab: LRef) =
    BrowserMenuLandscapeFindConstraint(refresh, share, newTab)(this)
private fun ConstrainScope.shareConstraints(find: LRef, pin: LRef, newTab: LRef) =
    BrowserMenuLandscapeShareConstraint(find, pin, newTab)(this)
private fun ConstrainScope.pinConstraints(share: LRef, newTab: LRef) = BrowserMenuLandscapePinToHomeConstraint(share, newTab)(this)
private fun ConstrainScope.addToConstraints(addShortcut: LRef, newTab: LRef, closeMenu: LRef) =
    BrowserMenuLandscapeAddToConstraint(addShortcut, newTab, closeMenu)(this)
/**
 * With the shown constraint class, add shortcut spans from add to's end to user agent's start at
 * fillToConstraints width and is centred vertically on add to. For example, if add to ends at 200
 * px and user agent starts at 320 px, the button is 120 px wide.
 */
private fun ConstrainScope.addShortcutConstraints(addTo: LRef, userAgent: LRef) = BrowserMenuLandscapeAddShortcutConstraint(addTo, userAgent)(this)
private fun ConstrainScope.userAgentConstraints(addShortcut: LRef, closeTab: LRef, addTo: LRef) =
    BrowserMenuLandscapeUserAgentConstraint(addShortcut, closeTab, addTo)(this)
private fun ConstrainScope.closeTabConstraints(userAgent: LRef, nuke: LRef, addTo: LRef) = BrowserMenuLandscapeCloseTabConstraint(userAgent, nuke, addTo)(this)
private fun ConstrainScope.nukeConstraints(closeTab: LRef, closeBrowser: LRef, addTo: LRef) =
    BrowserMenuLandscapeNukeConstraint(closeTab, closeBrowser, addTo)(this)
private fun ConstrainScope.closeBrowserConstraints(nuke: LRef, addTo: LRef) = BrowserMenuLandscapeCloseBrowserConstraint(nuke, addTo)(this)
/**
 * Takes no references, so moving any other child never moves the handle.
 */
private fun ConstrainScope.closeMenuConstraints() = BrowserMenuPortraitParentConstraints.parentConstraints(this)
