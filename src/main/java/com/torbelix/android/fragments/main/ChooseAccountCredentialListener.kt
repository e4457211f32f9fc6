/*
 * Handles a tap on one credential in the list. It passes the chosen credential to the delegate,
 * clears the view model's modal flag, and then reports the dismissal, in that order.
 */
package com.torbelix.android.fragments.main

import com.torbelix.xwalk.refactor.XWalkTouchToFillComponent
import com.torbelix.xwalk.refactor.XWalkTouchToFillCredential

internal class ChooseAccountCredentialListener(
    private val fragment: BrowserFragment,
    private val credentials: List<XWalkTouchToFillCredential>,
    private val delegate: XWalkTouchToFillComponent.Delegate,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // An index outside the credentials list throws IndexOutOfBoundsException.
        val credential = credentials[index]
        delegate.onCredentialSelected(credential)

        fragment.browserStateVM.showPmModal = false
        delegate.onDismissed()
    }
}
