/*
 * Callback that clears the suggestion address bar value held in homeViewModel.
 */
package com.torbelix.android.fragments.main

class ClearSuggestionAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.homeViewModel.clearSuggestionAddressBarValue()
    }
}
