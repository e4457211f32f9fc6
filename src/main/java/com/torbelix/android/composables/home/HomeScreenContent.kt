package com.torbelix.android.composables.home

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.torbelix.android.amp.tiles.data.model.AmpTileView
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.analytics.AnalyticsManager
import com.torbelix.android.client.model.ClientVM
import com.torbelix.android.components.addressbar.AmpTilesViewModel
import com.torbelix.android.components.cm.cards.CmCard
import com.torbelix.android.components.stats.StatData
import com.torbelix.android.composables.cm.CmCard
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

/**
 * Composable content for the home screen, called with a Composer and change flags. It lays out a
 * full-size lazy list built by HomeScreenLazyContent and, when the CM card is allowed, draws that
 * card after the list. Most properties go straight through to the list content; contentPadding
 * contributes only its bottom value.
 */
internal class HomeScreenContent
(
    val contentPadding: PaddingValues,
    val cmCardState: State<CmCard?>,
    val onCardClose: () -> Unit,
    val initialIndex: Int,
    val onViewClick: () -> Unit,
    val view: View,
    val clientVm: ClientVM,
    val showFavorites: Boolean,
    val accountBadgeMediator: AccountBadgeMediator?,
    val stats: List<StatData>,
    val isLoggedIn: Boolean,
    val onSearchClick: () -> Unit,
    val onSettingsClick: () -> Unit,
    val onNewTabClick: () -> Unit,
    val onHistoryClick: () -> Unit,
    val onBookmarksClick: () -> Unit,
    val onLogoBind: (ImageFilterView) -> Unit,
    val homeViewModel: HomeFragment.HomeViewModel,
    val cardsViewModel: CardsViewModel,
    val zoneViewModel: ZoneViewModel,
    val onSpeedDialClick: (SpeedDial) -> Unit,
    val onAddSpeedDial: () -> Unit,
    val onSpeedDialEdit: (SpeedDial) -> Unit,
    val onSpeedDialDelete: (SpeedDial) -> Unit,
    val promoCardDeck: PromoCardDeck?,
    val onPromoDismiss: () -> Unit,
    val onPromoAction: () -> Unit,
    val onPromoCardClick: (PromoCard) -> Unit,
    val shouldShowStaticCard: (StaticCardData) -> Boolean,
    val onStaticCardClick: (StaticCardData) -> Unit,
    val onSearchSubmit: (String, String) -> Unit,
    val ampTilesViewModel: AmpTilesViewModel,
    val analyticsManager: AnalyticsManager,
    val autoCompleteSuggestions: AutoCompleteSuggestions?,
    val onAmpTileClick: (AmpTileView) -> Unit,
    val onUrlClick: (String) -> Unit,
    val onTextChange: (String) -> Unit,
    val cardHidden: State<Boolean>,
    val zoneState: State<ZoneModel?>,
    val mainContentFragment: MainContentFragment,
    val onEditorAction: (TextView, Int, KeyEvent?) -> Unit,
    val onTabsClick: () -> Unit,
    val onQueryCancel: () -> Unit,
    val onQueryChange: (String?) -> Unit,
    val spanCount: Int,
    val onRetry: () -> Unit,
    val onRefresh: () -> Unit,
    val onBack: () -> Unit,
    val timestamp: State<Long>,
    val titleState: State<String>,
    val subtitleState: State<String>,
    val isCardVisible: State<Boolean?>,
    val onCardAction: () -> Unit,
)
    : Function2<Composer, Int, Unit>
{

    // Masking with 0b1011 keeps bits 0, 1 and 3 and ignores bit 2. For example, changed = 0b0010
    // or 0b0110 gives 0b0010 and may skip, while changed = 0b0011 gives 0b0011 and always
    // recomposes.
    @Composable
    override fun invoke(composer: Composer, changed: Int)
    {
        // Nothing changed since the last composition: the group can be skipped
        val skipping = changed and 0b1011 == 0b0010
        // The flags alone are not enough. The composer must also report that it can skip,
        // otherwise the whole body runs again.
        if (skipping && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Remembered so the same interaction source survives recomposition instead of being
            // replaced on every pass.
            val interactionSource = remember {
                MutableInteractionSource()
            }
            // The click handler covers the whole list and shows no visual indication. Padding is
            // applied after clickable, so taps in the bottom padding area still reach the handler.
            LazyColumn(
                modifier =
                Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = true,
                        onClickLabel = null,
                        role = null,
                        onClick = HomeScreenClick(view = view, onViewClick = onViewClick)
                    )
                    .padding(
                        bottom = contentPadding.calculateBottomPadding()
                    ),
                content = HomeScreenLazyContent(
                    clientVm = clientVm,
                    showFavorites = showFavorites,
                    accountBadgeMediator = accountBadgeMediator,
                    stats = stats,
                    isLoggedIn = isLoggedIn,
                    onSearchClick = onSearchClick,
                    onSettingsClick = onSettingsClick,
                    onNewTabClick = onNewTabClick,
                    onHistoryClick = onHistoryClick,
                    onBookmarksClick = onBookmarksClick,
                    onLogoBind = onLogoBind,
                    homeViewModel = homeViewModel,
                    cardsViewModel = cardsViewModel,
                    zoneViewModel = zoneViewModel,
                    onSpeedDialClick = onSpeedDialClick,
                    onAddSpeedDial = onAddSpeedDial,
                    onSpeedDialEdit = onSpeedDialEdit,
                    onSpeedDialDelete = onSpeedDialDelete,
                    promoCardDeck = promoCardDeck,
                    onPromoDismiss = onPromoDismiss,
                    onPromoAction = onPromoAction,
                    onPromoCardClick = onPromoCardClick,
                    shouldShowStaticCard = shouldShowStaticCard,
                    onStaticCardClick = onStaticCardClick,
                    onSearchSubmit = onSearchSubmit,
                    ampTilesViewModel = ampTilesViewModel,
                    analyticsManager = analyticsManager,
                    autoCompleteSuggestions = autoCompleteSuggestions,
                    onAmpTileClick = onAmpTileClick,
                    onUrlClick = onUrlClick,
                    onTextChange = onTextChange,
                    cardHidden = cardHidden,
                    zoneState = zoneState,
                    mainContentFragment = mainContentFragment,
                    onEditorAction = onEditorAction,
                    onTabsClick = onTabsClick,
                    onQueryCancel = onQueryCancel,
                    onQueryChange = onQueryChange,
                    spanCount = spanCount,
                    onRetry = onRetry,
                    onRefresh = onRefresh,
                    onBack = onBack,
                    initialIndex = initialIndex,
                    timestamp = timestamp,
                    title = titleState,
                    subtitle = subtitleState
                )
            )

            // isCardVisible is nullable, so only an explicit true shows the card and null counts
            // as hidden. The cardData null check is what the non-null assertions below rely on,
            // and cardHidden being true overrides both.
            if (isCardVisible.value == true && cmCardState.value?.cardData != null && !cardHidden.value) {
                // The image and texts are looked up from resource IDs held in cardData. The
                // confirm handler is created anew on every composition, while the dismiss handler
                // is remembered.
                CmCard(
                    image = painterResource(cmCardState.value?.cardData!!.headerImage),
                    title = stringResource(cmCardState.value?.cardData!!.title),
                    body = stringResource(cmCardState.value?.cardData!!.body),
                    positiveText = stringResource(cmCardState.value?.cardData!!.positiveText),
                    negativeText = stringResource(cmCardState.value?.cardData!!.negativeText),
                    onPositiveCallback = HomeScreenCardConfirm(
                        mainContentFragment = mainContentFragment,
                        onCardAction = onCardAction,
                        cmCardState = cmCardState
                    ),
                    onNegativeCallback = remember(cmCardState, onCardClose) {
                        // Rebuilt only when cmCardState or onCardClose changes, so the same
                        // dismiss handler is reused across recompositions.
                        HomeScreenCardDismiss(
                            onCardClose = onCardClose,
                            cmCardState = cmCardState
                        )
                    }
                )
            }
        }
    }
}
