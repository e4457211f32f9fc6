/*
 * Implements the feedback contract without sending anything: each call goes straight to the
 * failure callback, passing back the message and email it received. The constructor takes the app
 * setup, billing manager and context so that dependency injection can build it.
 */
package com.avast.android.secure.browser.feedback

import com.avast.android.secure.browser.feedback.FeedbackManager.FeedbackCallback
import com.avast.android.secure.browser.feedback.FeedbackManager.FeedbackData
import android.content.Context
import com.avast.android.core.app.AppSetup
import com.avast.android.secure.browser.billing.BillingManager
import javax.inject.Inject

// Feedback is not integrated; every request is reported back as failed.
class FeedbackManagerImpl @Inject constructor(
    appSetup: AppSetup,
    billingManager: BillingManager,
    context: Context
) : FeedbackManager {

    private val billingManager = billingManager

    override fun sendFeedback(
        feedbackData: FeedbackData,
        callback: FeedbackCallback
    ) {
        // The callback runs on the caller's thread before sendFeedback returns, so callers must
        // handle the result arriving during their own call.
        callback.onFeedbackFailed(feedbackData.message, feedbackData.email)
    }
}
