/*
 * Reports the end of billing setup by joining the stored response code and debug message with
 * spaces.
 */
package com.torbelix.android.legacy.api

class BillingSetupMessage(
    private val responseCode: Int,
    private val debugMessage: String
) : Function0<String> {

    override fun invoke(): String {
        val responseCode = this.responseCode
        val debugMessage = this.debugMessage
        // For example, 3 and "x" give "billing setup done: 3 x".
        return "billing setup done: " + responseCode + " " + debugMessage
    }
}
