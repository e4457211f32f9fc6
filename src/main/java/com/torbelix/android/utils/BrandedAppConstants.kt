/*
 * The companion holds one string key and carries the extension flag properties.
 */
package com.torbelix.android.utils

class BrandedAppConstants {
    companion object {
        const val KEY_TERMS_ACCEPTED = "Key.Splash.Init.TermsAccepted"
    }
}
