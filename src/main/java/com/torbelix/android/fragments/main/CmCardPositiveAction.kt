/*
 * Runs cmCard's positive handler with the fragment if a card exists, then always clears
 * showCmCard.
 */
package com.torbelix.android.fragments.main

internal class CmCardPositiveAction(
    private val fragment: BrowserFragmentBase0
) : () -> Unit {
    override fun invoke() {
        fragment.cmCard?.onPositive(fragment)
        fragment.notifiableViewModel.showCmCard = false
    }
}
