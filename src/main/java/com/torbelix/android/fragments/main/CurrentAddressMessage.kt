package com.torbelix.android.fragments.main

/**
 * Pairs with NewAddressMessage; both labels are eight characters wide.
 */
internal class CurrentAddressMessage(private val address: String) : () -> Any? {
	override fun invoke() = "current address: $address"
}
