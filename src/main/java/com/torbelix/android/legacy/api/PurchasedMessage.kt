/*
 * Reports a purchase with its isAcknowledged flag as read at invoke time.
 */
package com.torbelix.android.legacy.api

import com.android.billingclient.api.Purchase

internal class PurchasedMessage(val purchase: Purchase) : () -> Any {

	override fun invoke(): Any = "purchased ${purchase}, acked: ${purchase.isAcknowledged}"
}
