/*
 * Implements the autofill store manager's callback that reports how many autofill values are
 * stored.
 */
package com.torbelix.android.feature.autofill

import com.torbelix.xwalk.refactor.XWalkAutofillStoreManager

class AutofillStoreCallbackHandlerImpl : XWalkAutofillStoreManager.CallbackHandler {
    override fun onCountStoredValuesAvailable(count: Int) {
        val message = { "Values stored: %d".format(count) }
    }
}
