/*
 * Deferred message text "billing state: " plus the state, which renders as null when absent.
 */
package com.torbelix.android

import com.avast.android.secure.browser.billing.license.LicenseManagerState

private class BillingStateMessage(val state: LicenseManagerState?) : () -> String {
    override fun invoke() = "billing state: $state"
}
