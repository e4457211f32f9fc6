/*
 * Uses the same unknown-SKU wording as the other two unknown-SKU messages, formatted when invoked.
 */
package com.torbelix.android.legacy.api

internal class UnknownSkuPurchaseListMessage(
	val sku: String
) : () -> Any {

	override fun invoke(): Any = "unknown SKU ${sku}. does it match anything in play console?"
}
