/*
 * Callback that sets the HomeFragment's notifiableViewModel.showCmCard to false.
 */
package com.torbelix.android.fragments.main

class HideCmCardAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.notifiableViewModel.showCmCard = false
    }
}
