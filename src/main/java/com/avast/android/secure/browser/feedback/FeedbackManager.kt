/*
 * Defines how feedback is sent: callers pass contact details, a message and optional extra
 * key-value entries, and learn the outcome through one of the callback's two methods.
 */
package com.avast.android.secure.browser.feedback

interface FeedbackManager {
    fun sendFeedback(feedbackData: FeedbackData, callback: FeedbackCallback)

    data class FeedbackData(
        val email: String,
        val message: String,
        val firstName: String,
        val lastName: String,
        val customEntries: Map<String, String>? = null
    )

    interface FeedbackCallback {
        fun onFeedbackSent()

        // Both arguments are nullable, so handlers must cope with either being missing.
        fun onFeedbackFailed(message: String?, email: String?)
    }
}
