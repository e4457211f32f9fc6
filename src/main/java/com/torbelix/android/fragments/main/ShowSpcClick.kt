/*
 * Callback that forwards a click to the fragment's showSpc method.
 */
package com.torbelix.android.fragments.main

class ShowSpcClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.showSpc()
    }
}
