/*
 * Callback that calls openSE with homeViewModel's focusAddressBar value as read at invoke time.
 */
package com.torbelix.android.fragments.main

class OpenSearchEngineAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.openSE(fragment.homeViewModel.focusAddressBar)
    }
}
