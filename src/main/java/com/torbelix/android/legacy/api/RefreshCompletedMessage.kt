/*
 * Reports the billing client's readiness as read at invoke time, not at construction.
 */
package com.torbelix.android.legacy.api

internal class RefreshCompletedMessage(
	val billingApi: LegacyBillingApiImpl, val skus: List<String>
) : () -> Any {

	override fun invoke(): Any = "refreshed billing api (client ${billingApi.billingClient.isReady}) for ${skus}"
}
