/*
 * Possible billing statuses for the app's billing state.
 */
package com.avast.android.secure.browser.billing

/**
 * computeState only yields NO_LICENSE or WITH_LICENSE.
 */
enum class BillingState {
    NOT_READY,
    SYNCHRONIZING,
    NO_LICENSE,
    WITH_LICENSE,
    ERROR
}
