/*
 * Builds the home screen as a Compose Scaffold with a bottom bar and a body. HomeScreen turns the
 * LiveData and Flow streams of HomeViewModel, ZoneViewModel and NotifiableViewModel into Compose
 * state that recomposes the screen when it changes. The zone id is read first and decides which
 * ZoneModel is loaded, and the bottom bar and body both receive that model. Everything else is
 * handed to HomeScreenContent, which lays out the body: the view models, the derived state values
 * and every user-action callback. HomeScreenPreview calls HomeScreen with no-op lambdas and fixed
 * values.
 */
package com.torbelix.android.composables.home

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.lifecycle.distinctUntilChanged
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.amp.tiles.data.model.AmpTileView
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.analytics.AnalyticsManager
import com.torbelix.android.client.model.ClientVM
import com.torbelix.android.components.addressbar.AmpTilesViewModel
import com.torbelix.android.components.notifiable.NotifiableViewModel
import com.torbelix.android.components.stats.StatData
import com.torbelix.android.foreground.cards.PromoCard
import com.torbelix.android.foreground.cards.PromoCardDeck
import com.torbelix.android.foreground.cards.StaticCardData
import com.torbelix.android.fragments.main.AccountBadgeMediator
import com.torbelix.android.fragments.main.HomeFragment
import com.torbelix.android.fragments.main.MainContentFragment
import com.torbelix.android.repo.main.CardsViewModel
import com.torbelix.android.repo.main.ZoneViewModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.searchtermsuggestions.AutoCompleteSuggestions
import com.torbelix.android.utils.collectAsStateLifecycleAware
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds no logic of its own beyond reading state and wiring it together; each callback parameter
 * is passed through unchanged to HomeBottomBar or HomeScreenContent, so the caller decides what
 * every button, card or address bar action does.
 */
@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
@ExperimentalPagerApi
@Composable
fun HomeScreen(
    fragment: MainContentFragment,
    view: View,
    homeVM: HomeFragment.HomeViewModel,
    zoneVM: ZoneViewModel,
    clientVM: ClientVM,
    notifiableVM: NotifiableViewModel,
    cardsVM: CardsViewModel,
    ampTilesVM: AmpTilesViewModel,
    analyticsManager: AnalyticsManager,
    isLoggedIn: Boolean,
    accountBadgeLD: AccountBadgeMediator,
    promoCards: PromoCardDeck,
    unseenDownloadCount: StateFlow<Int?>,
    showFavorites: Boolean,
    statDataList: List<StatData>,
    onAccountBtn: () -> Unit,
    onUpgradeBtn: () -> Unit,
    onSpcBtn: () -> Unit,
    onRemoveStats: () -> Unit,
    onConfigureStats: () -> Unit,
    onSearch: (TextView, Int, KeyEvent?) -> Unit,
    onAddressBar: () -> Unit,
    onAddressBarValueChanged: (String) -> Unit,
    onAddressBarScanQr: () -> Unit,
    onAddressBarMicrophone: () -> Unit,
    clearSuggestionAddressBarValue: () -> Unit,
    clearAddressBarFocus: () -> Unit,
    onBottomBarMenu: () -> Unit,
    onBottomBarTabs: () -> Unit,
    onBottomBarSearch: () -> Unit,
    cmCardOnPositiveAction: () -> Unit,
    cmCardOnNegativeAction: () -> Unit,
    navigateToSpeedDialEditor: () -> Unit,
    navigateFromTentaToAvast: () -> Unit,
    onTentaSunsetCardClicked: () -> Unit,
    openSE: () -> Unit,
    onPromoCardLearnMoreClicked: (PromoCard?) -> Unit,
    onCardPositiveAction: (StaticCardData) -> Boolean,
    onCardNegativeAction: (StaticCardData) -> Unit,
    copyToClipboard: (String, String?) -> Unit,
    onSpeedDialClick: (SpeedDial) -> Unit,
    editSpeedDial: (SpeedDial) -> Unit,
    speedDialFireImpressionUrl: (SpeedDial) -> Unit,
    onAmpTileClick: (AmpTileView) -> Unit,
    onAutoCompleteCopyUp: (String) -> Unit,
    onAutoCompleteSuggestionClick: (String) -> Unit,
    setDoodle: (ImageFilterView?) -> Unit,
) {
    // distinctUntilChanged drops repeated equal values, so re-posting the same focus flag causes
    // no extra recomposition. Until the LiveData emits, the address bar is treated as unfocused,
    // which keeps the bottom bar visible on first frame.
    val focusAddressBar: Boolean by homeVM.focusAddressBarLD
        .distinctUntilChanged()
        .observeAsState(false)
    // The type stays String? because the LiveData may still post null after the "" starting value;
    // HomeScreenContent must accept a null address bar value.
    val addressBarValue: String? by homeVM.addressBarValueLD
        .distinctUntilChanged()
        .observeAsState("")
    // Kept separate from addressBarValue and deduplicated in the same way. It has its own clear
    // callback, clearSuggestionAddressBarValue, which is passed to the content.
    val suggestionAddressBarValue: String? by homeVM.suggestionAddressBarValueLD
        .distinctUntilChanged()
        .observeAsState("")
    // Starts from homeVM.initialZoneId and follows homeVM.zoneId while the lifecycle allows
    // collection.
    val zoneId by homeVM.zoneId.collectAsStateLifecycleAware(homeVM.initialZoneId)
    // zoneId must be non-null here, since !! throws a NullPointerException otherwise. Before the
    // zone flow emits, the value comes from zoneVM.getZoneModel for the initial zone id, not for
    // the current zoneId. The same zoneModel feeds both the bottom bar and the content.
    val zoneModel: ZoneModel? by zoneVM.loadZoneChanges(zoneId!!)
        .collectAsStateLifecycleAware(zoneVM.getZoneModel(homeVM.initialZoneId))
    // The suggestions object is built from the current Context on every recomposition, because it
    // is not wrapped in remember.
    val autoCompleteSuggestions = AutoCompleteSuggestions(LocalContext.current)

    // No initial value is given, so this stays null until the LiveData emits. HomeScreenContent has to
    // accept a null flag.
    val showCmCard by notifiableVM.showCmCardLiveData.observeAsState()
    // Like showCmCard, this has no starting value and is null until the LiveData emits. The card
    // and its flag reach HomeScreenContent as separate arguments.
    val cmCard by notifiableVM.cmCardLiveData.observeAsState()

    // The Scaffold measures the bottom bar and passes paddingValues to the content lambda, so the
    // body can keep clear of it. paddingValues is forwarded as the first argument to
    // HomeScreenContent.
    Scaffold(
        bottomBar = {
            // The bottom bar is hidden while the address bar has focus
            AnimatedVisibility(!focusAddressBar,
                enter = fadeIn(tween(50)),
                exit = fadeOut(tween(50)),
            ) {
                // The bottom bar receives the unseen download count as a StateFlow and not as a
                // collected value, so collecting it is left to HomeBottomBar. The zone model is
                // passed along too, and it may be null.
                HomeBottomBar(unseenDownloadCount,
                    onBottomBarMenu,
                    onBottomBarTabs,
                    onBottomBarSearch,
                    zoneModel)
            }
        },
        content = { paddingValues ->
            CompositionLocalProvider(
                LocalOverscrollConfiguration provides null
            ) {
                // Providing null for LocalOverscrollConfiguration turns off the overscroll effect
                // for everything inside. The arguments are positional, so their order must match
                // HomeScreenContent's parameter list exactly; swapping two lambdas of the same type
                // would still compile.
                HomeScreenContent(
                    paddingValues,
                    cmCard,
                    cmCardOnNegativeAction,
                    clearAddressBarFocus,
                    view,
                    clientVM,
                    isLoggedIn,
                    accountBadgeLD,
                    statDataList,
                    showFavorites,
                    onAccountBtn,
                    onUpgradeBtn,
                    onSpcBtn,
                    onRemoveStats,
                    onConfigureStats,
                    setDoodle,
                    homeVM,
                    cardsVM,
                    zoneVM,
                    onSpeedDialClick,
                    navigateToSpeedDialEditor,
                    editSpeedDial,
                    speedDialFireImpressionUrl,
                    promoCards,
                    navigateFromTentaToAvast,
                    onTentaSunsetCardClicked,
                    onPromoCardLearnMoreClicked,
                    onCardPositiveAction,
                    onCardNegativeAction,
                    copyToClipboard,
                    ampTilesVM,
                    analyticsManager,
                    autoCompleteSuggestions,
                    onAmpTileClick,
                    onAutoCompleteCopyUp,
                    onAutoCompleteSuggestionClick,
                    focusAddressBar,
                    zoneModel,
                    fragment,
                    onSearch,
                    onAddressBarScanQr,
                    onAddressBarMicrophone,
                    onAddressBarValueChanged,
                    onAddressBar,
                    clearSuggestionAddressBarValue,
                    openSE,
                    zoneId,
                    addressBarValue,
                    suggestionAddressBarValue,
                    showCmCard,
                    cmCardOnPositiveAction).invoke()
            }
        })
}

/**
 * Only renders in the Compose preview tool. Any value a real caller would supply comes from the
 * local declarations and literals here.
 */
@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
@ExperimentalPagerApi
@Preview
@Composable
fun HomeScreenPreview() {
    // These locals are declared without values and are passed straight into HomeScreen below.
    lateinit var fragment: MainContentFragment
    lateinit var homeVM: HomeFragment.HomeViewModel
    lateinit var zoneVM: ZoneViewModel
    lateinit var clientVM: ClientVM
    lateinit var notifiableVM: NotifiableViewModel
    lateinit var cardsVM: CardsViewModel
    lateinit var ampTilesVM: AmpTilesViewModel
    lateinit var accountBadgeLiveData: AccountBadgeMediator
    lateinit var analyticsManager: AnalyticsManager
    // Named and positional arguments are mixed. The four unnamed values must stay in this order,
    // since they fill promoCards, unseenDownloadCount, showFavorites and statDataList by position.
    // For example, MutableStateFlow(null) becomes a StateFlow<Int?> that never emits a count, and
    // true turns favorites on.
    HomeScreen(
        fragment = fragment,
        view = View(LocalContext.current),
        homeVM = homeVM,
        zoneVM = zoneVM,
        clientVM = clientVM,
        notifiableVM = notifiableVM,
        cardsVM = cardsVM,
        ampTilesVM = ampTilesVM,
        analyticsManager = analyticsManager,
        isLoggedIn = true,
        accountBadgeLD = accountBadgeLiveData,
        PromoCardDeck(),
        MutableStateFlow(null),
        true,
        emptyList(),
        onAccountBtn = { },
        onUpgradeBtn = { },
        onSpcBtn = { },
        onRemoveStats = { },
        onConfigureStats = { },
        onSearch = { _: TextView, _: Int, _: KeyEvent? -> },
        onAddressBar = { },
        onAddressBarValueChanged = { },
        onAddressBarScanQr = { },
        onAddressBarMicrophone = { },
        clearSuggestionAddressBarValue = { },
        clearAddressBarFocus = { },
        onBottomBarMenu = { },
        onBottomBarTabs = { },
        onBottomBarSearch = { },
        cmCardOnPositiveAction = { },
        cmCardOnNegativeAction = { },
        navigateToSpeedDialEditor = { },
        navigateFromTentaToAvast = { },
        onTentaSunsetCardClicked = { },
        openSE = { },
        onPromoCardLearnMoreClicked = { },
        onCardPositiveAction = { _: StaticCardData -> true },
        onCardNegativeAction = { _: StaticCardData -> },
        copyToClipboard = { _, _ -> },
        onSpeedDialClick = { },
        editSpeedDial = { },
        speedDialFireImpressionUrl = { },
        onAmpTileClick = { },
        onAutoCompleteCopyUp = { },
        onAutoCompleteSuggestionClick = { },
        setDoodle = { },
    )
}
