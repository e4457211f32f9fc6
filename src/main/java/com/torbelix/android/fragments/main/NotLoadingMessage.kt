/*
 * Lazily formats a text saying the address is not loaded from the given source.
 */
package com.torbelix.android.fragments.main

internal class NotLoadingMessage(
	private val address: String,
	private val loadedFrom: String
) : () -> Any? {
	override fun invoke() = "not loading $address from $loadedFrom"
}
