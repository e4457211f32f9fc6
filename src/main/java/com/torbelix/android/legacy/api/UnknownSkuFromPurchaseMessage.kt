/*
 * Builds unknown-SKU text identical to UnknownSkuPurchaseListMessage and UnknownSkuStateMessage,
 * when invoked.
 */
package com.torbelix.android.legacy.api

internal class UnknownSkuFromPurchaseMessage(
	val sku: String
) : () -> Any {

	override fun invoke(): Any = "unknown SKU ${sku}. does it match anything in play console?"
}
