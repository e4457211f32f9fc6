/*
 * Confirm handler that reads the card from the State at click time, runs its positive action with
 * the fragment, then calls onConfirm.
 */
package com.torbelix.android.composables.home

import androidx.compose.runtime.State

import com.torbelix.android.components.cm.cards.CmCard
import com.torbelix.android.fragments.main.MainContentFragment

internal class HomeScreenCardConfirm(
    private val fragment: MainContentFragment,
    private val onConfirm: () -> Unit,
    private val cardState: State<CmCard?>
) : () -> Unit {

    override fun invoke() {
        val card = cardState.value
        // With no card, this step is skipped, but onConfirm still runs.
        card?.onPositive(fragment)
        onConfirm()
    }

}
