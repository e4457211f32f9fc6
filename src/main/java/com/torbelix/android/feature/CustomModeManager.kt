/*
 * Singleton feature flag that is always available and marked as paid.
 */
package com.torbelix.android.feature

object CustomModeManager : BrowserFeature {
    override val available = true
    override val paidFeature = true
}
