/*
 * Builds the home screen as a Compose content function: HomeScreenContent holds every value and
 * callback from its caller, and its invoke turns the changing values into State, lays out a
 * full-size LazyColumn filled by HomeScreenLazyList, then may draw the CM card. A tap on the
 * list's empty area runs through HomeScreenClick, which drops the current view focus before
 * calling the supplied handler. The card's confirm and dismiss handlers get the card's State
 * object rather than the card itself, so they read whatever card is current when they fire.
 */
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
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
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
 * Composable content for the home screen, built with HomeScreen's values. It lays out a
 * full-size lazy list built by HomeScreenLazyContent and, when the CM card is allowed, draws that
 * card after the list. Most properties go straight through to the list content; contentPadding
 * contributes only its bottom value.
 */
internal class HomeScreenContent
(
    val contentPadding: PaddingValues,
    val cmCard: CmCard?,
    val onCardClose: () -> Unit,
    val onViewClick: () -> Unit,
    val view: View,
    val clientVm: ClientVM,
    val isLoggedIn: Boolean,
    val accountBadgeMediator: AccountBadgeMediator,
    val stats: List<StatData>,
    val showFavorites: Boolean,
    val onAccountBtn: () -> Unit,
    val onUpgradeBtn: () -> Unit,
    val onSpcBtn: () -> Unit,
    val onRemoveStats: () -> Unit,
    val onConfigureStats: () -> Unit,
    val onLogoBind: (ImageFilterView?) -> Unit,
    val homeViewModel: HomeFragment.HomeViewModel,
    val cardsViewModel: CardsViewModel,
    val zoneViewModel: ZoneViewModel,
    val onSpeedDialClick: (SpeedDial) -> Unit,
    val onAddSpeedDial: () -> Unit,
    val onSpeedDialEdit: (SpeedDial) -> Unit,
    val onSpeedDialImpression: (SpeedDial) -> Unit,
    val promoCardDeck: PromoCardDeck,
    val navigateFromTentaToAvast: () -> Unit,
    val onTentaSunsetCardClicked: () -> Unit,
    val onPromoCardClick: (PromoCard?) -> Unit,
    val shouldShowStaticCard: (StaticCardData) -> Boolean,
    val onStaticCardClick: (StaticCardData) -> Unit,
    val copyToClipboard: (String, String?) -> Unit,
    val ampTilesViewModel: AmpTilesViewModel,
    val analyticsManager: AnalyticsManager,
    val autoCompleteSuggestions: AutoCompleteSuggestions,
    val onAmpTileClick: (AmpTileView) -> Unit,
    val onAutoCompleteCopyUp: (String) -> Unit,
    val onUrlClick: (String) -> Unit,
    val focusAddressBar: Boolean,
    val zoneModel: ZoneModel?,
    val mainContentFragment: MainContentFragment,
    val onEditorAction: (TextView, Int, KeyEvent?) -> Unit,
    val onScanQr: () -> Unit,
    val onMicrophone: () -> Unit,
    val onTextChange: (String) -> Unit,
    val onAddressBar: () -> Unit,
    val clearSuggestion: () -> Unit,
    val openSE: () -> Unit,
    val zoneId: Long?,
    val addressBarValue: String?,
    val suggestionAddressBarValue: String?,
    val showCmCard: Boolean?,
    val onCardAction: () -> Unit,
)
    : @Composable () -> Unit
{

    // The values are wrapped in State so the list's builder and the card's handlers read the
    // latest ones when they run.
    @Composable
    override fun invoke()
    {
        // The confirm and dismiss handlers below hold this State, so a card swapped in by a later
        // recomposition is the one they act on.
        val cmCardState = rememberUpdatedState(cmCard)
        // Named for its effect here: while the address bar has focus, the card is not drawn, and
        // the list builder gets this same State.
        val cardHidden = rememberUpdatedState(focusAddressBar)
        // Kept nullable, so null hides the card just as false does; the check below compares with
        // true.
        val isCardVisible = rememberUpdatedState(showCmCard)
        // The list builder receives these as State objects rather than plain values, so it reads
        // their latest values whenever it runs.
        val zoneState = rememberUpdatedState(zoneModel)
        val zoneIdState = rememberUpdatedState(zoneId)
        val textState = rememberUpdatedState(addressBarValue)
        val suggestionState = rememberUpdatedState(suggestionAddressBarValue)
        run {
            // Remembered so the clickable keeps the same interaction source across recompositions;
            // with indication null below, a tap draws no ripple or highlight.
            val interactionSource = remember {
                MutableInteractionSource()
            }
            // Because clickable comes before padding in the chain, the tap area covers the whole
            // size, bottom padding strip included. Only the bottom of contentPadding is applied;
            // its top, start and end values are dropped.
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
                content = HomeScreenLazyList(
                    clientVm,
                    isLoggedIn,
                    accountBadgeMediator,
                    stats,
                    showFavorites,
                    onAccountBtn,
                    onUpgradeBtn,
                    onSpcBtn,
                    onRemoveStats,
                    onConfigureStats,
                    onLogoBind,
                    homeViewModel,
                    cardsViewModel,
                    zoneViewModel,
                    onSpeedDialClick,
                    onAddSpeedDial,
                    onSpeedDialEdit,
                    onSpeedDialImpression,
                    promoCardDeck,
                    navigateFromTentaToAvast,
                    onTentaSunsetCardClicked,
                    onPromoCardClick,
                    shouldShowStaticCard,
                    onStaticCardClick,
                    copyToClipboard,
                    ampTilesViewModel,
                    analyticsManager,
                    autoCompleteSuggestions,
                    onAmpTileClick,
                    onAutoCompleteCopyUp,
                    onUrlClick,
                    cardHidden,
                    zoneState,
                    mainContentFragment,
                    onEditorAction,
                    onScanQr,
                    onMicrophone,
                    onTextChange,
                    onAddressBar,
                    clearSuggestion,
                    openSE,
                    zoneIdState,
                    textState,
                    suggestionState
                )
            )

            // All three must hold: showCmCard is exactly true, the card exists and has data, and
            // the address bar is not focused. For example, showCmCard true with card data but
            // focusAddressBar true draws nothing; showCmCard null with everything else in place
            // also draws nothing.
            if (isCardVisible.value == true && cmCardState.value?.getCardData() != null && !cardHidden.value) {
                // getCardData is called again for each field, and the !! relies on the non-null
                // check just above. headerImage goes to painterResource and the text fields go to
                // stringResource, so each must be a resource id.
                CmCard(
                    image = painterResource(cmCardState.value?.getCardData()!!.headerImage),
                    title = stringResource(cmCardState.value?.getCardData()!!.title),
                    body = stringResource(cmCardState.value?.getCardData()!!.body),
                    positiveText = stringResource(cmCardState.value?.getCardData()!!.positiveText),
                    negativeText = stringResource(cmCardState.value?.getCardData()!!.negativeText),
                    onPositiveCallback = HomeScreenCardConfirm(
                        fragment = mainContentFragment,
                        onConfirm = onCardAction,
                        cardState = cmCardState
                    ),
                    onNegativeCallback = remember(cmCardState, onCardClose) {
                        // Remembered with the State object and onCardClose as keys; the State
                        // object stays the same across recompositions, so this handler is rebuilt
                        // only when onCardClose changes. The confirm handler above is built anew
                        // on every composition.
                        HomeScreenCardDismiss(
                            onDismiss = onCardClose,
                            cardState = cmCardState
                        )
                    }
                )
            }
        }
    }
}

/**
 * A tap on the home list outside its items: the focused view lets go of the focus, and the
 * handler (clearing the address bar's focus) runs.
 */
internal class HomeScreenClick(
    private val view: View,
    private val onViewClick: () -> Unit
) : () -> Unit {
    /**
     * Runs on each tap that no list item consumes.
     */
    override fun invoke() {
        // findFocus searches this view's hierarchy; when nothing in it has focus it returns null
        // and the clear is skipped.
        view.findFocus()?.clearFocus()
        // Runs after the focus is cleared, and it runs even when nothing had focus.
        onViewClick()
    }
}
