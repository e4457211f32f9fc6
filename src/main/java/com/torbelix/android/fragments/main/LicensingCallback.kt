/*
 * Adapts a state callback to a ProFeature callback. It forwards the feature from a
 * LicenseManagerState.Success, and null for any other value, including null.
 */
package com.torbelix.android.fragments.main

import com.avast.android.secure.browser.billing.license.LicenseManagerState
import com.avast.android.secure.browser.billing.license.ProFeature

internal class LicensingCallback(private val callback: (ProFeature?) -> Unit) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val proFeature = when (it) {
            is LicenseManagerState.Success -> it.proFeature
            else -> null
        }

        callback.invoke(proFeature)
    }
}
