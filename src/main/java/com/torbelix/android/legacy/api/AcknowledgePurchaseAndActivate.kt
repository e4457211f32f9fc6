/*
 * Acknowledges a Play Billing purchase when needed and then makes it the active subscription on
 * impl. Each of its SKUs is marked acknowledged only after a successful acknowledgement.
 */
package com.torbelix.android.legacy.api

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.torbelix.android.utils.Logger

internal suspend fun acknowledgePurchaseAndActivate(
	purchase: Purchase, impl: LegacyBillingApiImpl
) {
	// An already acknowledged purchase skips the billing call and leaves the SKU states unchanged.
	if (purchase.isAcknowledged) {
		impl.setActiveSubscription(purchase)
		return
	}

    val client = impl.billingClient
    val acknowledgePurchaseParams =
    AcknowledgePurchaseParams.newBuilder()
        .setPurchaseToken(purchase.purchaseToken)
        .build()

	val res = client.acknowledgePurchase(acknowledgePurchaseParams)

	// A failed acknowledgement is only logged, and the purchase is still activated below.
	if (res.responseCode != BillingClient.BillingResponseCode.OK) {
		Logger.BILLING.e { "error acknowledging purchase: ${purchase.skus}" }
	} else {
		purchase.skus.forEach {
			impl.setSkuState(it, LegacyBillingApiImpl.SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
		}
	}

	impl.setActiveSubscription(purchase)
}
