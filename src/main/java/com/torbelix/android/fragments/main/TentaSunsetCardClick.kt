/*
 * Callback that forwards a click to the fragment's onTentaSunsetCardClicked handler.
 */
package com.torbelix.android.fragments.main

class TentaSunsetCardClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.onTentaSunsetCardClicked()
    }
}
