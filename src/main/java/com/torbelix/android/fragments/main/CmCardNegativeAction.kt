/*
 * Runs cmCard's negative handler if a card exists, then always hides the card.
 */
package com.torbelix.android.fragments.main

internal class CmCardNegativeAction(
    private val fragment: BrowserFragmentBase0
) : () -> Unit {
    override fun invoke() {
        fragment.cmCard?.onNegative()
        fragment.notifiableViewModel.showCmCard = false
    }
}
