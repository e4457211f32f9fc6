package com.torbelix.android.composables.home

import android.view.KeyEvent
import android.widget.TextView

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.constraintlayout.utils.widget.ImageFilterView

import com.torbelix.android.amp.tiles.data.model.AmpTileView
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.analytics.AnalyticsManager
import com.torbelix.android.client.model.ClientVM
import com.torbelix.android.components.addressbar.AmpTilesViewModel
import com.torbelix.android.components.stats.StatData
import com.torbelix.android.composables.commons.autoCompleteList
import com.torbelix.android.feature.SearchSuggestionsManager
import com.torbelix.android.foreground.cards.PromoCard
import com.torbelix.android.foreground.cards.PromoCardDeck
import com.torbelix.android.foreground.cards.StaticCardData
import com.torbelix.android.fragments.main.AccountBadgeMediator
import com.torbelix.android.fragments.main.HomeFragment
import com.torbelix.android.fragments.main.MainContentFragment
import com.torbelix.android.repo.main.CardsViewModel
import com.torbelix.android.repo.main.ZoneViewModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.searchtermsuggestions.AutoCompleteSuggestions

/** [HomeScreenLazyList] — Main lazy list for the HomeScreen: header, sticky address bar, speed dials,
 * cards and the auto-complete list.

Passes arguments to all the items and item providers in the list — the extension functions invoked as
content providers.

- [client] - ClientVM for account state
- [isLoggedIn] - whether an account is signed in (the header's badge flag)
- [accountBadgeMediator] - Account badge mediator
- [statData] - Stats data
- [showFavorites] - whether the statistics pager shows
- [onAccountClick], [onUpgradeClick], [onSpcClick] - the header's buttons
- [onRemoveStats], [onConfigureStats] - the statistics menu
- [setDoodle] - receives the doodle view
- [viewModel], [cardsViewModel], [zoneViewModel] - view models
- [onSpeedDialClick], [onAddSpeedDialClick], [onSpeedDialEdit], [onSpeedDialImpression] - speed dials
- [promoCardDeck] - Promo card deck
- [onPromoClick], [onPromoDismiss] - the sunset card's learn-more and card clicks
- [onPromoCardClick] - Promo card click callback
- [onCardCheck], [onCardClick] - static cards' positive and negative actions
- [onSearchTerm] - copies a text to the clipboard
- [ampTilesViewModel], [analyticsManager], [suggestions] - auto-complete sources
- [onAmpTileClick], [onSuggestionClick], [onHistoryItemClick] - auto-complete actions
- [expandedState] - whether the address bar has the focus
- [zoneState], [zoneIdState] - the zone shown
- [fragment] - MainContentFragment
- [onEditorAction], [onScanQr], [onMicrophone], [onTextChange], [onAddressBar], [clearSuggestion],
  [openSE] - the address bar's actions
- [textState] - the address bar's text
- [hintState] - a suggestion copied up into the address bar
 */
internal class HomeScreenLazyList(
    private val client: ClientVM,
    private val isLoggedIn: Boolean,
    private val accountBadgeMediator: AccountBadgeMediator,
    private val statData: List<StatData>,
    private val showFavorites: Boolean,
    private val onAccountClick: () -> Unit,
    private val onUpgradeClick: () -> Unit,
    private val onSpcClick: () -> Unit,
    private val onRemoveStats: () -> Unit,
    private val onConfigureStats: () -> Unit,
    private val setDoodle: (anchor: ImageFilterView?) -> Unit,

    private val viewModel: HomeFragment.HomeViewModel,
    private val cardsViewModel: CardsViewModel,
    private val zoneViewModel: ZoneViewModel,
    private val onSpeedDialClick: (item: SpeedDial) -> Unit,
    private val onAddSpeedDialClick: () -> Unit,
    private val onSpeedDialEdit: (item: SpeedDial) -> Unit,
    private val onSpeedDialImpression: (item: SpeedDial) -> Unit,
    private val promoCardDeck: PromoCardDeck,
    private val onPromoClick: () -> Unit,
    private val onPromoDismiss: () -> Unit,
    private val onPromoCardClick: (item: PromoCard?) -> Unit,
    private val onCardCheck: (item: StaticCardData) -> Boolean,
    private val onCardClick: (item: StaticCardData) -> Unit,
    private val onSearchTerm: (source: String, target: String?) -> Unit,
    private val ampTilesViewModel: AmpTilesViewModel,
    private val analyticsManager: AnalyticsManager,
    private val suggestions: AutoCompleteSuggestions,
    private val onAmpTileClick: (AmpTileView) -> Unit,
    private val onSuggestionClick: (String) -> Unit,
    private val onHistoryItemClick: (String) -> Unit,

    private val expandedState: State<Boolean>,
    private val zoneState: State<ZoneModel?>,

    private val fragment: MainContentFragment,
    private val onEditorAction: (TextView, Int, KeyEvent?) -> Unit,
    private val onScanQr: () -> Unit,
    private val onMicrophone: () -> Unit,
    private val onTextChange: (String) -> Unit,
    private val onAddressBar: () -> Unit,
    private val clearSuggestion: () -> Unit,
    private val openSE: () -> Unit,
    private val zoneIdState: State<Long?>,
    private val textState: State<String?>,
    private val hintState: State<String?>
) : (LazyListScope) -> Unit{

    // Items are added in a fixed order: header, pinned address bar, speed dials, cards, then the
    // autocomplete list. The opt-in is for stickyHeader, which is experimental foundation API.
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        val expanded = expandedState.value
        val zone = zoneState.value
        val clientState = client.state
        val storedAccount = client.storedAccount
        val accountUiState = storedAccount?.state
        val clientProFlow = client.proFlow
        // This is a snapshot of the pro flag taken when the list is built. The flow itself is
        // passed alongside it.
        val clientPro = client.proFlow.value

        scope.homeHeader(
            hidden = expanded,
            zoneModel = zone,
            isPro = isLoggedIn,
            accountSharedFlow = clientState,
            accountState = accountUiState,
            accountBadge = accountBadgeMediator,
            isProFlow = clientProFlow,
            initialIsPro = clientPro == true,
            statDataList = statData,
            showStats = showFavorites,
            onAccountBtn = onAccountClick,
            onUpgradeBtn = onUpgradeClick,
            onSpcBtn = onSpcClick,
            onRemoveStats = onRemoveStats,
            onConfigureStats = onConfigureStats,
            setDoodle = setDoodle
        )

        // State objects are handed over rather than their values, so the header reads them within
        // its own composition. The list's expandedState serves as the header's focus state.
        // Called from a lambda: the compose compiler gives a class that implements a composable function
        // type no bridge for the lowered Function3.invoke, so the list must not call the class itself.
        val header = HomeScreenStickyHeader(
                fragment = fragment,
                viewModel = viewModel,
                onEditorAction = onEditorAction,
                onScanQr = onScanQr,
                onMicrophone = onMicrophone,
                onTextChange = onTextChange,
                onAddressBar = onAddressBar,
                clearSuggestion = clearSuggestion,
                openSE = openSE,
                zoneState = zoneState,
                zoneIdState = zoneIdState,
                textState = textState,
                hintState = hintState,
                focusedState = expandedState
            )
        scope.stickyHeader { header(this) }

        val adBlockProfile = zoneState.value?.adBlockProfile
        val zoneExpanded = expandedState.value
        val dialColumns = viewModel.speedDialColumnCount
        val cachedDials = viewModel.cachedSpeedDials
        val dialsFlow = cardsViewModel.speedDials
        // This uses the same SECURE fallback as the sticky header when no zone id is set, so the
        // strictness lookup below never receives null.
        val currentZoneId = zoneIdState.value ?: ZoneSecurityPreset.SECURE.id.toLong()
        val isAdBlockStrict = zoneViewModel.loadIsAdBlockStrict(currentZoneId)

        scope.speedDialGrid(
            dialColumns,
            dialsFlow,
            isAdBlockStrict,
            adBlockProfile,
            zoneExpanded,
            cachedDials,
            onSpeedDialClick,
            onAddSpeedDialClick,
            onSpeedDialEdit,
            onSpeedDialImpression
        )

        // The expanded flag is read again here instead of reusing zoneExpanded. Both reads happen
        // within the same invoke.
        scope.homeScreenCards(
            promoCardDeck,
            expandedState.value,
            onPromoClick,
            onPromoDismiss,
            onPromoCardClick,
            onCardCheck,
            onCardClick,
            onSearchTerm
        )

        // The zone may be null here; it is passed to autoCompleteList as is.
        val autocompleteZone = zoneState.value
        // The same SECURE fallback as above applies when no zone id is set.
        val zoneId = zoneIdState.value ?: ZoneSecurityPreset.SECURE.id.toLong()
        val historyFlow = zoneViewModel.loadZoneHistory(zoneId)
        val ampTiles = ampTilesViewModel.autoCompleteAmpTiles
        val ampColumnCount = ampTilesViewModel.autoCompleteAmpColCount
        val currentText = textState.value ?: ""
        val rootExpanded = expandedState.value

        // The zone is used only when search suggestions are available and zoneState is non-null.
        // Otherwise the flag is false.
        val searchSuggestionsAvailable = if (SearchSuggestionsManager.available) {
            val zoneModel = zoneState.value
            if (zoneModel != null) viewModel.getShowSearchSuggestionsDefaultValue(zoneModel) else false
        } else false

        scope.autoCompleteList(
            autocompleteZone,
            analyticsManager,
            suggestions,
            historyFlow,
            ampTiles,
            ampColumnCount,
            currentText,
            searchSuggestionsAvailable,
            rootExpanded,
            onAmpTileClick,
            onSuggestionClick,
            onHistoryItemClick
        )
    }

}
