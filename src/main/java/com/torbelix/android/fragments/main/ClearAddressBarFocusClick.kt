/*
 * Callback that asks the HomeFragment to clear focus from its address bar.
 */
package com.torbelix.android.fragments.main

class ClearAddressBarFocusClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.clearAddressBarFocus()
    }
}
