/*
 * Reports only the purchase's purchaseState value, read when invoked.
 */
package com.torbelix.android.legacy.api

import com.android.billingclient.api.Purchase

internal class UnknownPurchaseStateMessage(
	val purchase: Purchase
) : () -> Any {

	override fun invoke(): Any = "purchase in unknown state: ${purchase.purchaseState}"
}
