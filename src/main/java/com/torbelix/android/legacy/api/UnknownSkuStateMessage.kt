/*
 * Puts one SKU into the shared unknown-SKU wording, formatted only on invoke.
 */
package com.torbelix.android.legacy.api

internal class UnknownSkuStateMessage(val sku: String) : () -> Any {

	override fun invoke(): Any = "unknown SKU ${sku}. does it match anything in play console?"
}
