/*
 * Builds the text for a failed purchase query by appending the held BillingResult's debug message
 * when invoked.
 */
package com.torbelix.android.legacy.api

import com.android.billingclient.api.BillingResult

class GetPurchasesErrorMessage(
    private val billingResult: BillingResult
) : Function0<String> {

    override fun invoke(): String {
        return "error getting purchases: " + billingResult.debugMessage
    }
}
