/*
 * Closes the account prompt with no credential chosen. It clears the view model's modal flag, then
 * tells the delegate that the prompt was dismissed.
 */
package com.torbelix.android.fragments.main

import com.torbelix.xwalk.refactor.XWalkTouchToFillComponent

internal class ChooseAccountDismissHandler(
    private val fragment: BrowserFragment,
    private val delegate: XWalkTouchToFillComponent.Delegate,
) : () -> Unit {
    override fun invoke() {
        fragment.browserStateVM.showPmModal = false
        delegate.onDismissed()
    }
}
