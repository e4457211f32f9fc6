package com.torbelix.android.fragments.main

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleOwner
import com.torbelix.android.components.cm.cards.CmCard

/** The two actions of the context message card shown over the browser. */
enum class CmCardAction { POSITIVE, NEGATIVE }

/**
 * The browser's context message card, drawn from the card's data; [onClickCard] gets the action
 * chosen. The card's composition follows [lifecycleOwner] (the fragment's view).
 */
@ExperimentalMaterialApi
@Composable
fun MainContentBrowserCmCard(
    cmCard: CmCard,
    lifecycleOwner: LifecycleOwner,
    onClickCard: (CmCardAction) -> Unit
) {
    val data = cmCard.getCardData() ?: return
    CompositionLocalProvider(LocalLifecycleOwner provides lifecycleOwner) {
        com.torbelix.android.composables.cm.CmCard(
            image = painterResource(data.headerImage),
            title = stringResource(data.title),
            body = stringResource(data.body),
            positiveText = stringResource(data.positiveText),
            negativeText = stringResource(data.negativeText),
            onPositiveCallback = { onClickCard(CmCardAction.POSITIVE) },
            onNegativeCallback = { onClickCard(CmCardAction.NEGATIVE) }
        )
    }
}

/**
 * Runs the card's action (the positive one may navigate from the fragment), then hides the card.
 */
@ExperimentalMaterialApi
fun onContentModuleCard(fragment: BrowserFragmentBase0, action: CmCardAction) {
    val card = fragment.cmCard
    when (action) {
        CmCardAction.POSITIVE -> card?.onPositive(fragment)
        CmCardAction.NEGATIVE -> card?.onNegative()
    }
    fragment.notifiableViewModel.showCmCard = false
}
