/*
 * Shows a Compose feedback form inside the fragment's layout and sends what the user submits
 * through the injected FeedbackManager. createView gets the view from the superclass, finds the
 * ComposeView and gives it a themed FeedbackScreen, which receives the fragment view, a send
 * callback and a remembered error flag. The callback records a send interaction in analytics and
 * then sends the data. Success pops the back stack, while a failure or a missing manager sets the
 * flag so the screen shows an error hint.
 */
package com.torbelix.android.fragments.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import com.avast.android.secure.browser.feedback.FeedbackManager
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.feedback.FeedbackScreen
import com.torbelix.android.ui.theme.ASBTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Send user feedback
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@AndroidEntryPoint
class FeedbackFragment : Hilt_FeedbackFragment() {

    override val layoutResource: Int = R.layout.fr_feedback

    /**
     * Injected by Hilt. The send callback checks isInitialized before using it, so a missing
     * injection is logged to Crashlytics instead of throwing.
     */
    @Inject
    internal lateinit var feedbackManager: FeedbackManager

    override val screen: TrackedScreen = TrackedScreen.HelpAndFeedback

    @IdRes
    override val currentDestinationId: Int = R.id.nav_feedback

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)

        view.findViewById<ComposeView>(R.id.compose_view_feedback).setContent {
            // Remembered across recompositions. Both the uninitialized-manager path and
            // onFeedbackFailed set it to true, and nothing here sets it back to false.
            val showErrorHint = remember { mutableStateOf(false) }
            ASBTheme {
                // Uses the fragment's own view, not the ComposeView. If that view is null when the
                // content composes, no screen is drawn.
                this@FeedbackFragment.view?.let { vw ->
                    FeedbackScreen(vw, { firstName,
                                         lastName,
                                         email,
                                         message ->
                        if (!::feedbackManager.isInitialized) {
                            Firebase.crashlytics.log("FeedbackManager is not initialized when " +
                                    "sending feedback [${message}]")
                            showErrorHint.value = true
                        } else {
                            analyticsManager.recordInteraction(
                                screen,
                                "send",
                                "btn_send"
                            )
                            // FeedbackData takes email and message first and then the names,
                            // unlike the callback's firstName, lastName, email, message order.
                            feedbackManager.sendFeedback(
                                FeedbackManager.FeedbackData(
                                    email,
                                    message,
                                    firstName,
                                    lastName
                                ), object : FeedbackManager.FeedbackCallback {
                                    override fun onFeedbackSent() {
                                        popBackStack()
                                    }

                                    override fun onFeedbackFailed(error: String?, context: String?) {
                                        showErrorHint.value = true
                                    }
                                })
                        }
                    }, showErrorHint.value)
                }
            }
        }
        return view
    }
}
