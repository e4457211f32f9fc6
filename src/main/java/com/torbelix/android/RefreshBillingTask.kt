/*
 * Hands the billingManager value from get() to LegacyBillingSetup.refreshBillingForSKUs on each
 * call.
 */
package com.torbelix.android

import com.torbelix.android.utils.LegacyBillingSetup

/** Refresh billing for SKUs. */
suspend fun refreshBillingTask(application: TentaApplication) {
    LegacyBillingSetup.refreshBillingForSKUs(application.billingManager.get())
}
