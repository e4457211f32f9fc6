/*
 * Joins the stored response code and debug message after "response: ", which matches the other
 * SKU-details response messages.
 */
package com.torbelix.android.legacy.api

class SkuDetailsResponseMessage(
    private val responseCode: Int,
    private val debugMessage: String
) : Function0<String> {

    override fun invoke(): String {
        val responseCode = this.responseCode
        val debugMessage = this.debugMessage
        // For example, 0 and "" give "response: 0 " with a trailing space.
        return "response: " + responseCode + " " + debugMessage
    }
}
