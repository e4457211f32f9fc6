package com.avast.android.secure.browser.billing.license

/**
 * Each state has a numeric id with a default: Error -1, NotStarted 0, Synchronising 1, Success 2.
 * Callers may override it.
 */
sealed class LicenseManagerState(internal open val id: Int) {
    /**
     * Error state which contains the exception, if any.
     */
    data class Error(val e: Exception?, override val id: Int = -1) : LicenseManagerState(id)

    /**
     * Initial state when the License manager has not started yet.
     */
    data class NotStarted(override val id: Int = 0) : LicenseManagerState(id)

    /**
     * State while the license is being synchronised.
     */
    data class Synchronising(override val id: Int = 1) : LicenseManagerState(id)

    /**
     * Actual success state. Can get active product.
     */
    data class Success(
            val proFeature: ProFeature?,
            override val id: Int = 2
    ) : LicenseManagerState(id)
}
