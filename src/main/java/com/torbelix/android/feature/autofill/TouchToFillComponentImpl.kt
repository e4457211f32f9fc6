/*
 * Touch-to-fill component that forwards credential display and manage-passwords selection to
 * caller-supplied lambdas, leaving suggestion deletion to the base class.
 */
package com.torbelix.android.feature.autofill

import com.torbelix.xwalk.refactor.XWalkTouchToFillComponent
import com.torbelix.xwalk.refactor.XWalkTouchToFillCredential
import org.chromium.url.GURL

class TouchToFillComponentImpl(
    private val handlerShowCredentials: (list : List<XWalkTouchToFillCredential>, delegate : XWalkTouchToFillComponent.Delegate) -> Unit,
    private val navigateToPasswordManager: () -> Unit,
) : XWalkTouchToFillComponent() {
    /**
     * The url and isOriginSecure arguments are ignored, and only the credentials and the inherited
     * delegate reach the handler.
     */
    override fun showCredentials(
        url: GURL,
        isOriginSecure: Boolean,
        credentials: List<XWalkTouchToFillCredential>
    ) {
        // Reads the inherited delegate property once so the handler gets that value.
        val delegate = delegate
        handlerShowCredentials(
            credentials, delegate
        )
    }

    /**
     * Overrides without changing behaviour and just returns the base class answer.
     */
    override fun shouldDeleteSuggestion(
        title: String,
        body: String
    ): Boolean {
        return super.shouldDeleteSuggestion(title, body)
    }

    /**
     * Selecting manage passwords only invokes the navigation lambda.
     */
    override fun onManagePasswordsSelected() {
        navigateToPasswordManager()
    }
}
