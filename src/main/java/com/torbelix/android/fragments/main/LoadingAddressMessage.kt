/*
 * Builds the text "- loading address" followed by the given address each time it is invoked.
 */
package com.torbelix.android.fragments.main

internal class LoadingAddressMessage(private val address: String) : () -> Any? {
	override fun invoke() = "- loading address $address"
}
