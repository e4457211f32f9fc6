/*
 * Formats a BillingResult as its response code in brackets followed by its debug message, both
 * read each time invoke runs.
 */
package com.torbelix.android.legacy.api

import com.android.billingclient.api.BillingResult

class BillingResultMessage(
    private val billingResult: BillingResult
) : Function0<String> {

    override fun invoke(): String {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        // For example, code 7 with message "x" gives "billing result [7]: x".
        return "billing result [" + responseCode + "]: " + debugMessage
    }
}
