/*
 * Lazily builds a text telling whether both addresses are equal; a null address never matches.
 */
package com.torbelix.android.fragments.main

internal class AddressMatchMessage(private val address: String?, private val other: String) : () -> Any? {
	override fun invoke() = "address match: ${address == other}"
}
