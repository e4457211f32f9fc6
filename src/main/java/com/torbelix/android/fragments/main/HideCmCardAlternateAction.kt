/*
 * Callback that sets the fragment's notifiableViewModel.showCmCard to false when invoked.
 */
package com.torbelix.android.fragments.main

class HideCmCardAlternateAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.notifiableViewModel.showCmCard = false
    }
}
