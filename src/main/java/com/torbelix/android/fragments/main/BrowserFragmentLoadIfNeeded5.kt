package com.torbelix.android.fragments.main

/**
 * Pairs with BrowserFragmentLoadIfNeeded4; both labels are eight characters wide.
 */
internal class BrowserFragmentLoadIfNeeded5(private val address: String) : () -> Any? {
	override fun invoke() = "current address: $address"
}
