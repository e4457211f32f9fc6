package com.avast.android.secure.browser.billing.license

/**
 * Possible sources of the wallet key.
 */
enum class WalletKeySource {
    /**
     * Moshi serialises these by name, so renaming one breaks reading previously written JSON.
     */
    DEVICE, ACCOUNT, EXPLICIT
}
