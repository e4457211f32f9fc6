/*
 * Uses only the debug message of the BillingResult and leaves out its response code.
 */
package com.torbelix.android.legacy.api

import com.android.billingclient.api.BillingResult

internal class SubscriptionErrorMessage(val result: BillingResult) : () -> Any {

	override fun invoke(): Any = "error getting subscriptions: ${result.debugMessage}"
}
