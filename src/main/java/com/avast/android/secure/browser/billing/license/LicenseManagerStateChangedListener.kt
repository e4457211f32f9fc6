/*
 * Single-method callback interface that is handed a LicenseManagerState value.
 */
package com.avast.android.secure.browser.billing.license

interface LicenseManagerStateChangedListener {
    fun onStateChange(licenseManagerState: LicenseManagerState)
}
