/*
 * Produces "response: " followed by the stored code and debug message, which is the same text
 * SkuDetailsResponseFailureMessage gives.
 */
package com.torbelix.android.legacy.api

class SkuDetailsResponseFallbackMessage(
    private val responseCode: Int,
    private val debugMessage: String
) : Function0<String> {

    override fun invoke(): String {
        val responseCode = this.responseCode
        val debugMessage = this.debugMessage
        // For example, code 2 with message "y" gives "response: 2 y".
        return "response: " + responseCode + " " + debugMessage
    }
}
