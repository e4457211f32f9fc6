/*
 * Singleton feature flag that is always available and not paid.
 */
package com.torbelix.android.feature

object PinFeature : BrowserFeature {
    override val available = true
    override val paidFeature = false
}
