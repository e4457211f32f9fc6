/*
 * Draws the browser's portrait menu as a ConstraintLayout grid of icon buttons and toggles, each
 * wired to one caller-supplied callback. Every child gets its place from a private anchor
 * extension on ConstrainScope. That extension builds a constraint object from sibling references
 * and applies it to the current scope, so the grid's geometry lives in those constraint types
 * rather than here. Each item below the first row is given the first-row item in its column plus
 * the first item of its own row. Because the references point at one another, all refs are created
 * up front, before any constrainAs block runs. The file-level suppression lets the file compile
 * references to declarations deprecated at error level.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.browsermenu

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.ui.theme.GreenRippleTheme
import unnamed.figmaGreyLight

/**
 * The vault slot does double duty. While isVault is true it is labelled vault and calls
 * onClickMediaVault, otherwise it is labelled downloads and calls onClickDownloads. It takes
 * badgeCount in both cases. The user-agent toggle's label and checked state follow isMobile, and
 * the star toggle follows isStarred.
 */
@ExperimentalMaterialApi
@Composable
fun BrowserMenuPortrait(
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
    isStarred: Boolean,
    isMobile: Boolean,
    badgeCount: Int?,
    isVault: Boolean,
) {
    // All eighteen children are direct children of this layout, so any new item needs its own ref
    // and an anchor that names existing refs.
    ConstraintLayout {
        // createRefs destructures into at most sixteen references, and the menu needs eighteen.
        // Four first-row items, the divider, three rows of four and the close handle make 4+1+12+1
        // = 18, so the refs are split into two batches of nine.
        val (
            history, bookmarks, vault, settings, divider,
            newTab, secureTab, refresh, find,
        ) = createRefs()

        // This second batch holds the third and fourth rows plus the close handle. The
        // toggleUserAgent ref must exist before it is named by the anchors of close tab, nuke and
        // close browser.
        val (
            share, pinToHome, addTo, addShortcut,
            toggleUserAgent, closeTab, nuke, closeBrowser, closeMenu,
        ) = createRefs()


        /*====== buttons ================================================================*/
        // History

        BrowserMenuButton(
            modifier = Modifier.constrainAs(history) { anchorHistory(bookmarks) },
            iconRes = R.drawable.ic_bmenu_history,
            labelRes = R.string.bm_history,
            onClick = onClickHistory
        )

        // Bookmarks

        BrowserMenuButton(
            modifier = Modifier.constrainAs(bookmarks) { anchorBookmarks(history, vault) },
            iconRes = R.drawable.ic_bmenu_bookmarks,
            labelRes = R.string.bm_bookmarks,
            onClick = onClickBookmarks
        )

        // Vault or Downloads

        BrowserMenuButton(
            modifier = Modifier.constrainAs(vault) { anchorVault(bookmarks, settings, history) },
            iconRes = R.drawable.ic_bmenu_vault,
            labelRes = if (isVault) R.string.bm_vault else R.string.bm_downloads,
            badgeCount = badgeCount,
            onClick = {
                if (isVault) onClickMediaVault() else onClickDownloads()
            }
        )

        // Settings

        BrowserMenuButton(
            modifier = Modifier.constrainAs(settings) { anchorSettings(vault, history) },
            iconRes = R.drawable.ic_bmenu_settings,
            labelRes = R.string.bm_settings,
            onClick = onClickSettings
        )

        // Divider

        Divider(
            modifier = Modifier
                .padding(top = 12.dp)
                .constrainAs(divider) { anchorDivider(history) }
                .padding(horizontal = 4.dp),
            color = figmaGreyLight,
            thickness = 0.5.dp
        )

        // New Tab

        BrowserMenuButton(
            modifier = Modifier.constrainAs(newTab) { anchorNewTab(history, divider) },
            iconRes = R.drawable.ic_new_tab,
            labelRes = R.string.bm_newtab,
            onClick = onClickNewTab
        )

        // Secure tab

        BrowserMenuButton(
            modifier = Modifier.constrainAs(secureTab) { anchorSecureTab(bookmarks, newTab) },
            iconRes = R.drawable.ic_mode_secureprivate,
            labelRes = R.string.bm_newtab_secureprivate,
            onClick = onClickSecureTab
        )

        // Refresh

        BrowserMenuButton(
            modifier = Modifier.constrainAs(refresh) { anchorRefresh(vault, newTab) },
            iconRes = R.drawable.ic_refresh,
            labelRes = R.string.bm_refresh,
            onClick = onClickRefresh
        )

        // Find In Page

        BrowserMenuButton(
            modifier = Modifier.constrainAs(find) { anchorFind(settings, newTab) },
            iconRes = R.drawable.ic_find_in_page,
            labelRes = R.string.bm_findinpage,
            onClick = onClickFind
        )

        // Share

        BrowserMenuButton(
            modifier = Modifier.constrainAs(share) { anchorShare(history, newTab) },
            iconRes = R.drawable.ic_share,
            labelRes = R.string.bm_share,
            onClick = onClickShare
        )

        // Pin To Home

        BrowserMenuButton(
            modifier = Modifier.constrainAs(pinToHome) { anchorPinToHome(bookmarks, share) },
            iconRes = R.drawable.ic_pin_to_homescreen,
            labelRes = R.string.bm_pintohome,
            onClick = onClickPinToHS
        )

        // Add To

        BrowserMenuToggle(
            modifier = Modifier.constrainAs(addTo) { anchorAddTo(vault, share) },
            iconResId = R.drawable.ic_star,
            uncheckedIconResId = R.drawable.ic_star_outline,
            labelResId = R.string.bm_add_to,
            highlighted = isStarred,
            onClick = onClickAddTo
        )

        // Add Shortcut

        BrowserMenuButton(
            modifier = Modifier.constrainAs(addShortcut) { anchorAddShortcut(settings, share) },
            iconRes = R.drawable.ic_add,
            labelRes = R.string.add_shortcut,
            onClick = onClickAddShortcut
        )

        // User-Agent Toggle

        BrowserMenuToggle(
            modifier = Modifier.constrainAs(toggleUserAgent) {
                // Only this anchor is also handed closeMenu, which ties the last row to the
                // handle. It is also the only anchor handed three refs besides the vault anchor.
                anchorToggleUserAgent(history, share, closeMenu)
            },
            iconResId = R.drawable.ic_smartphone,
            uncheckedIconResId = R.drawable.ic_laptop,
            highlighted = isMobile,
            labelResId = if (isMobile) R.string.bm_toggleuseragent_mobile
            else R.string.bm_toggleuseragent_desktop,
            onClick = onClickVersion
        )

        // Close Tab

        BrowserMenuButton(
            modifier = Modifier.constrainAs(closeTab) { anchorCloseTab(bookmarks, toggleUserAgent) },
            iconRes = R.drawable.ic_close,
            labelRes = R.string.bm_closetab,
            onClick = onClickCloseTab
        )

        // Nuke This Site

        BrowserMenuButton(
            modifier = Modifier.constrainAs(nuke) { anchorNuke(vault, toggleUserAgent) },
            iconRes = R.drawable.ic_nuke,
            labelRes = R.string.bm_nukethissite,
            onClick = onClickNuke
        )

        // Close Browser

        BrowserMenuButton(
            modifier = Modifier.constrainAs(closeBrowser) { anchorCloseBrowser(settings, toggleUserAgent) },
            iconRes = R.drawable.ic_power,
            labelRes = R.string.bm_closebrowser,
            onClick = onClickCloseBrowser
        )

        // Close Menu

        CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {

            // The provider scopes GreenRippleTheme to the handle alone. The buttons above are
            // outside it and keep whatever ripple theme they inherit.
            BrowserMenuPortraitContent(
                modifier = Modifier.constrainAs(closeMenu) {
                    // The handle takes no sibling refs and is placed only against the parent, so
                    // the user-agent row can safely depend on it without forming a cycle.
                    anchorCloseMenu()
                },
                resourceId = R.drawable.ic_browser_menu_handle,
                onClickCloseMenu = onClickCloseMenu
            )

        }


    } /* ConstraintLayout */
}

/** The handle at the bottom of the menu; a tap closes the menu. */
@Composable
internal fun BrowserMenuPortraitContent(
    modifier: Modifier,
    @DrawableRes resourceId: Int,
    onClickCloseMenu: () -> Unit
) {
    // The caller's modifier, which carries the constrainAs placement, is passed straight to
    // MenuIconButton. Dropping it would leave the handle unconstrained in the layout.
    MenuIconButton(onClick = onClickCloseMenu, modifier = modifier) {
        // The handle image has no content description of its own.
        Image(painter = painterResource(resourceId), contentDescription = null)
    }
}

/*====== anchors of the portrait grid, each one of the layout's constraint blocks ======*/
private typealias Ref = ConstrainedLayoutReference

/**
 * Each anchor builds its constraint object from the given refs and invokes it with this scope.
 * Every constraint type used here must therefore be callable with a ConstrainScope.
 */
private fun ConstrainScope.anchorHistory(bookmarks: Ref) = BrowserMenuPortraitHistoryConstraint(bookmarks)(this)
private fun ConstrainScope.anchorBookmarks(history: Ref, vault: Ref) = BrowserMenuPortraitBookmarksConstraint(history, vault)(this)
/**
 * Vault is the one first-row item given three neighbours: bookmarks, settings and history.
 */
private fun ConstrainScope.anchorVault(bookmarks: Ref, settings: Ref, history: Ref) =
    BrowserMenuPortraitVaultConstraint(bookmarks, settings, history)(this)
/**
 * Settings, the last first-row item, uses the generic between-constraint on vault and history
 * instead of a dedicated type.
 */
private fun ConstrainScope.anchorSettings(vault: Ref, history: Ref) = BrowserMenuPortraitConstrainBetween(vault, history)(this)
/**
 * The divider is placed only relative to history. Its 12.dp top padding sits outside constrainAs
 * and its 4.dp horizontal padding inside, so only the latter shortens the line.
 */
private fun ConstrainScope.anchorDivider(history: Ref) = BrowserMenuPortraitConstrainBelow(history)(this)
/**
 * New tab starts the second row from the divider while taking history as its column.
 */
private fun ConstrainScope.anchorNewTab(history: Ref, divider: Ref) = BrowserMenuPortraitNewTabConstraint(history, divider)(this)
private fun ConstrainScope.anchorSecureTab(bookmarks: Ref, newTab: Ref) = BrowserMenuPortraitSecureTabConstraint(bookmarks, newTab)(this)
private fun ConstrainScope.anchorRefresh(vault: Ref, newTab: Ref) = BrowserMenuPortraitRefreshConstraint(vault, newTab)(this)
private fun ConstrainScope.anchorFind(settings: Ref, newTab: Ref) = BrowserMenuPortraitFindConstraint(settings, newTab)(this)
/**
 * Share starts the third row, using history as its column and newTab as the row above.
 */
private fun ConstrainScope.anchorShare(history: Ref, newTab: Ref) = BrowserMenuPortraitShareConstraint(history, newTab)(this)
private fun ConstrainScope.anchorPinToHome(bookmarks: Ref, share: Ref) = BrowserMenuPortraitPinToHomeConstraint(bookmarks, share)(this)
private fun ConstrainScope.anchorAddTo(vault: Ref, share: Ref) = BrowserMenuPortraitAddToConstraint(vault, share)(this)
private fun ConstrainScope.anchorAddShortcut(settings: Ref, share: Ref) = BrowserMenuPortraitAddShortcutConstraint(settings, share)(this)
/**
 * The toggle starts the fourth row and, unlike the other row starters, is also given the close
 * handle.
 */
private fun ConstrainScope.anchorToggleUserAgent(history: Ref, share: Ref, closeMenu: Ref) =
    BrowserMenuPortraitUserAgentConstraint(history, share, closeMenu)(this)
/**
 * Close tab, nuke and close browser share this one constraint type and differ only in the column
 * ref: bookmarks, vault or settings.
 */
private fun ConstrainScope.anchorCloseTab(bookmarks: Ref, userAgent: Ref) = BrowserMenuPortraitUserAgentRowConstraint(bookmarks, userAgent)(this)
private fun ConstrainScope.anchorNuke(vault: Ref, userAgent: Ref) = BrowserMenuPortraitUserAgentRowConstraint(vault, userAgent)(this)
private fun ConstrainScope.anchorCloseBrowser(settings: Ref, userAgent: Ref) = BrowserMenuPortraitUserAgentRowConstraint(settings, userAgent)(this)
/**
 * The close handle's placement comes from the shared parentConstraints member applied to this
 * scope, with no sibling refs involved.
 */
private fun ConstrainScope.anchorCloseMenu() = BrowserMenuPortraitParentConstraints.parentConstraints(this)
