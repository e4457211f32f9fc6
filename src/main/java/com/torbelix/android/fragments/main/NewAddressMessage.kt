/*
 * Lazily formats a text announcing the given address, reading no other state.
 */
package com.torbelix.android.fragments.main

internal class NewAddressMessage(private val address: String) : () -> Any? {
	override fun invoke() = "new     address: $address"
}
