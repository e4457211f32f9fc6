/*
 * Registers the subscription through the implementation's repository and swallows any error,
 * including a failed cast.
 */
package com.avast.android.secure.browser.billing.license

fun LicenseManager.registerLicense() {
    runCatching { (this as LicenseManagerImpl).legacyRepository.registerSubscription() }
        .onFailure {
            // registration errors are ignored
        }
}
