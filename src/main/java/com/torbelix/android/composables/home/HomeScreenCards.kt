/*
 * Builds the ordered list of home-screen cards and renders it inside a lazy list.
 * buildHomeScreenCardsList puts a sunset card, every card in the promo deck and a love card into
 * one list, keeps only the non-null cards whose shouldHide returns false, runs setup on promo
 * cards and sorts the result with HomeFragment.CARD_COMPARATOR. homeScreenCards calls that builder
 * inside the item's composable content without remember, so the list is rebuilt whenever that
 * content recomposes. It then maps each card's type to its composable and routes user actions to
 * the caller's callbacks.
 */
package com.torbelix.android.composables.home

import android.content.Context

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.foreground.cards.LoveTentaCardData
import com.torbelix.android.foreground.cards.PromoCard
import com.torbelix.android.foreground.cards.PromoCardDeck
import com.torbelix.android.foreground.cards.StaticCardData
import com.torbelix.android.foreground.cards.TentaSunsetCardData
import com.torbelix.android.foreground.cards.VersionCardData
import com.torbelix.android.fragments.main.HomeFragment
import com.torbelix.android.repo.main.models.ACardModel
import com.torbelix.android.utils.Logger

@ExperimentalPagerApi
@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
fun buildHomeScreenCardsList(
    promoCards: PromoCardDeck,
    context: Context,
 ): List<ACardModel> {
    val homeScreenCards = mutableListOf<ACardModel>()
    // The element type is nullable because load() results and deck entries may be null. This
    // insertion order is only the input to the sort.
    val cardsList = mutableListOf<StaticCardData?>().apply {
        add(TentaSunsetCardData().load())
        addAll(promoCards)
        add(LoveTentaCardData().load())
        }
    cardsList.forEach { cardData ->
            if (cardData != null) {
                try {
                    // A card is added before setup runs, so if setup throws, the card stays in the
                    // list and only the error is logged.
                    if (!cardData.shouldHide(context)){
                        homeScreenCards.add(cardData)
                        if (cardData is PromoCard){
                            cardData.setup(context)
                        }
                    }
                } catch (error: Exception) {
                    // Exceptions from shouldHide or setup are caught per card, so one failing card
                    // is skipped or left un-set-up while the remaining cards are still processed.
                    Logger.DEBUG.d { "could not create card for $cardData --> ${error.message}" }
                }
            }
        }
    // The returned order comes from the comparator, not from the sunset, promo, love order used
    // above.
    homeScreenCards.sortWith(HomeFragment.CARD_COMPARATOR)
    Logger.DEBUG.d { "cardsList split $homeScreenCards" }
    return homeScreenCards
}

@ExperimentalPagerApi
@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
fun LazyListScope.homeScreenCards(
    promoCards: PromoCardDeck,
    hidden: Boolean,
    navigateFromTentaToAvast: () -> Unit,
    onTentaSunsetCardClicked: () -> Unit,
    onPromoCardLearnMoreClicked: (PromoCard?) -> Unit,
    onCardPositiveAction: (StaticCardData) -> Boolean,
    onCardNegativeAction: (StaticCardData) -> Unit,
    copyToClipboard: (text: String, label: String?) -> Unit
) {
    // All cards go into a single lazy item wrapped in a Column, so the lazy list treats them as
    // one entry rather than recycling each card separately.
    item {
        val list = buildHomeScreenCardsList(promoCards, LocalContext.current)
        Logger.DEBUG.d { "HomeScreen -> Cards -> homeScreenCards: $list" }
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            // Every card gets its own AnimatedVisibility driven by the same hidden flag. The alpha
            // modifier also makes a card invisible immediately when hidden is true, while the
            // shrink exit runs for 150 ms.
            list.forEach { aCardCard ->
                AnimatedVisibility(
                    visible = !hidden,
                    modifier = Modifier.alpha(if (hidden) 0f else 1f),
                    enter = fadeIn(initialAlpha = 0.0f) + expandVertically(),
                    exit = shrinkVertically(animationSpec = tween(durationMillis = 150))
                ) {
                    // A card whose type matches none of these branches renders nothing, although
                    // its AnimatedVisibility wrapper is still emitted.
                    when (aCardCard) {
                        is TentaSunsetCardData -> {
                            // The sunset card is drawn without its data. It only receives the
                            // navigation lambda and the click callback.
                            TentaSunsetCard(
                                { navigateFromTentaToAvast() },
                                onTentaSunsetCardClicked
                            )
                        }
                        is LoveTentaCardData -> {
                            LoveTentaCard(
                                staticCardData = aCardCard,
                                onPositiveAction = { onCardPositiveAction(aCardCard as StaticCardData) },
                                onNegativeAction = { onCardNegativeAction(aCardCard as StaticCardData) }
                            )
                        }
                        is VersionCardData -> {
                            HomeScreenVersionCard(
                                onClickCard =  { onCardPositiveAction(aCardCard as StaticCardData) },
                                copyToClipboard = copyToClipboard
                            )
                        }
                        is PromoCard -> {
                            // The learn-more action passes the card itself. Positive and dismiss
                            // actions pass it as StaticCardData, the same as the other card types.
                            PromoCard(
                                promoCard = aCardCard,
                                onLearnMoreClick = { onPromoCardLearnMoreClicked(aCardCard) } ,
                                onPositiveAction = { onCardPositiveAction(aCardCard as StaticCardData) },
                                onDismiss = { onCardNegativeAction(aCardCard as StaticCardData)  }
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}

@Preview
@ExperimentalPagerApi
@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
@Composable
fun HomeScreenCardsPreview() {
   LazyColumn {
       // The preview uses an empty deck with hidden set to false. The positive action returns
       // false and all other callbacks do nothing.
       homeScreenCards(
           PromoCardDeck(),
           false,
           {},
           {},
           {},
           { false },
           {},
           { _, _ -> })
   }
}
