/*
 * Formats the stored response code and debug message as "response: " followed by the code, a space
 * and the message.
 */
package com.torbelix.android.legacy.api

class SkuDetailsResponseFailureMessage(
    private val responseCode: Int,
    private val debugMessage: String
) : Function0<String> {

    override fun invoke(): String {
        val responseCode = this.responseCode
        val debugMessage = this.debugMessage
        // For example, 6 and "x" give "response: 6 x".
        return "response: " + responseCode + " " + debugMessage
    }
}
