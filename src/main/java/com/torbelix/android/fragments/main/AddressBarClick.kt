/*
 * Callback that forwards an address bar click to the HomeFragment's onAddressBar handler.
 */
package com.torbelix.android.fragments.main

class AddressBarClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.onAddressBar()
    }
}
