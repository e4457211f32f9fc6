/*
 * Dismiss handler that reads the card from the State at click time, runs its negative action, then
 * calls onDismiss.
 */
package com.torbelix.android.composables.home

import androidx.compose.runtime.State

import com.torbelix.android.components.cm.cards.CmCard

internal class HomeScreenCardDismiss(
    private val onDismiss: () -> Unit,
    private val cardState: State<CmCard?>
) : () -> Unit {

    override fun invoke() {
        val card = cardState.value
        // With no card, this step is skipped, but onDismiss still runs.
        card?.onNegative()
        onDismiss()
    }

}
