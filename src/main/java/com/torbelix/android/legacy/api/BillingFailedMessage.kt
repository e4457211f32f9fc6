/*
 * Builds a billing-failure text from the held BillingResult's debug message, which is read only
 * when invoke runs.
 */
package com.torbelix.android.legacy.api

import com.android.billingclient.api.BillingResult

class BillingFailedMessage(
    private val billingResult: BillingResult
) : Function0<String> {

    override fun invoke(): String {
        return "Billing failed: " + billingResult.debugMessage
    }
}
