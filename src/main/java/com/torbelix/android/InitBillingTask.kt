/*
 * Calls initBilling with get() results from billingManager and clientVM.
 */
package com.torbelix.android

/** Initialize billing. */
suspend fun initBillingTask(application: TentaApplication) {
    application.initBilling(application.billingManager.get(), application.clientVM.get())
}
