/*
 * Deferred message text made of a fixed prefix and the feature's string form.
 */
package com.torbelix.android

import com.avast.android.secure.browser.billing.license.ProFeature

private class FoundProFeatureMessage(val feature: ProFeature) : () -> String {
    override fun invoke() = "found proFeature $feature"
}
