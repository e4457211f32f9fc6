/*
 * States that the given SKU is being set to UNPURCHASED, when invoked.
 */
package com.torbelix.android.legacy.api

internal class UnpurchasedStateMessage(val sku: String) : () -> Any {

	override fun invoke(): Any = "setting state to UNPURCHASED for ${sku}"
}
