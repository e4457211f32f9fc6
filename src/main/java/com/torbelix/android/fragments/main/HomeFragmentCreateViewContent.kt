/*
 * Connects HomeFragment to the Compose HomeScreen. It reads the fragment's view models, managers
 * and current state and passes them in, then wraps fragment methods as the screen's callbacks, so
 * user actions on the screen flow back into the fragment. Nothing is emitted until the fragment
 * has a view, and the keyboard is hidden on each composition unless the address bar is meant to
 * take focus.
 */
package com.torbelix.android.fragments.main

import androidx.compose.runtime.Composable
import com.torbelix.android.composables.home.HomeScreen
import com.torbelix.android.utils.TentaUtils

/**
 * Each recomposition re-evaluates every value read here, including privacy statistics visibility
 * for the current zoneId, buildStatDataList and the VPN availability flag, so none of them is kept
 * between compositions.
 */
@Composable
internal fun HomeFragmentCreateViewContent(fragment: HomeFragment) {
    // While fragment.view is null, as before the view exists or after it is destroyed, this
    // composable emits nothing.
    fragment.view?.let {
        // Hiding is skipped when focusAddressBar is set, leaving the keyboard to the focused
        // address bar.
        if (!fragment.homeViewModel.focusAddressBar) {
            TentaUtils.hideSoftKeyboard(it)
        }
        // The non-null view becomes baseView. onAddressBarMore and onBottomBarMore open the same
        // browser menu, and onToggleFile and onToggleHistory both call showNewItemHelpText.
        HomeScreen(
            fragment = fragment,
            baseView = it,
            homeViewModel = fragment.homeViewModel,
            zoneViewModel = fragment.zoneViewModel,
            clientVM = fragment.clientVM,
            notifiableViewModel = fragment.notifiableViewModel,
            cardsViewModel = fragment.cardsViewModel,
            ampTilesViewModel = fragment.ampTilesViewModel,
            analyticsManager = fragment.analyticsManager,
            vpnAvailable = fragment.vpnFeatureManager.browserVpnManager.available,
            mediator = fragment.accountBadgeMediator,
            promoCards = fragment.promoCards,
            showPrivacyStats = fragment.privacyStatisticsViewModel.shouldShowStatistics(fragment.zoneId),
            unseenDownloadsFlow = fragment.metaFsManager.recentCount.unseenDownloadCount,
            statList = fragment.buildStatDataList(),
            onCardAction = { card, action -> fragment.onCardAction(card, action) },
            onCardShown = { card -> fragment.onCardShown(card, zoneIsOpen = false) },
            cardContent = { card, data -> fragment.cardContent(card, data) },
            cardPurchaseCallback = { card, data -> fragment.createCardPurchaseCallback(card, data) },
            onZoneSwipe = { fragment.onZoneSwipe(it) },
            onAddressBarAction = fragment::onAddressBarAction,
            onSearchWithUrl = fragment::onSearchWithUrl,
            onAddressBarFocused = { fragment.onAddressBarFocused(it) },
            onAddressBarCancel = { fragment.onAddressBarCancel() },
            onAddressBarScanQr = fragment::onAddressBarScanQr,
            onAddressBarVoiceSearch = fragment::onAddressBarMicrophone,
            onAddressBarSearchToggle = { fragment.onAddressBarSearchToggle(it) },
            onAddressBarMore = fragment::showBrowserMenu,
            onBottomBarTabs = fragment::onBottomBarTabs,
            onBottomBarMore = fragment::showBrowserMenu,
            onTabsCheckRewardStatus = { fragment.onrewards.onCheckStatus(it.rewardId) },
            onPrepare = { fragment.checkCustomTabs() },
            onActivate = { index, tab -> fragment.openCustomTab(index, tab) },
            onClose = { fragment.closeCustomTab(it) },
            onAddNewTab = { fragment.openNewItem() },
            onRevealNewClick = { fragment.showShortcuts() },
            onShowFullList = { fragment.showCustomTabs() },
            onToggleFile = { fragment.showNewItemHelpText(it) },
            onToggleHistory = { fragment.showNewItemHelpText(it) },
            onNewZoneAdd = { fragment.onNewZoneAdd() },
            onItemDeleted = { id, name, pid ->
                fragment.onItemDeleted(id, name, pid)
            },
            onTabsReorder = { fragment.onTabReorder(it) }
        )
    }
}
