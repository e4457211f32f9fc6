/*
 * Callback that forwards a bottom bar search click to the fragment's onBottomBarSearch.
 */
package com.torbelix.android.fragments.main

class BottomBarSearchClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.onBottomBarSearch()
    }
}
