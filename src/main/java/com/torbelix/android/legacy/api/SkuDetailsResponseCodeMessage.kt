/*
 * Formats a billing response code and its debug message, separated by a space.
 */
package com.torbelix.android.legacy.api

internal class SkuDetailsResponseCodeMessage(
	val responseCode: Int,
	val debugMessage: String
) : () -> Any {

	override fun invoke(): Any = "response: ${responseCode} ${debugMessage}"
}
