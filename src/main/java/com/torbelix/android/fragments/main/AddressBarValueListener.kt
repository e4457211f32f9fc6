/*
 * Callback that stores each new address bar text in the fragment's homeViewModel.
 */
package com.torbelix.android.fragments.main

class AddressBarValueListener(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(input: String) {
        fragment.homeViewModel.setAddressBarValue(input)
    }
}
