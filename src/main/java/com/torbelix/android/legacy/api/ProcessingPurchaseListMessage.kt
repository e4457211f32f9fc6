/*
 * Builds text with the purchases and SKU lists on separate lines, using each list's toString, when
 * invoked.
 */
package com.torbelix.android.legacy.api

import com.android.billingclient.api.Purchase

internal class ProcessingPurchaseListMessage(
	val purchases: List<Purchase>,
	val skus: List<String>
) : () -> Any {

	override fun invoke(): Any = "processing purchase list \n$purchases\n${skus}"
}
