package com.torbelix.android.legacy.api

import android.os.SystemClock
import com.torbelix.android.utils.Logger

class AddSkuFlowsRequery(private val billingApi: LegacyBillingApiImpl) {

    suspend operator fun invoke(outdated: Boolean) {
        // requery only when more than four hours have passed since the last one
        if (outdated && SystemClock.elapsedRealtime() - billingApi.lastSkuRequeryTime
            > 14400000L
        ) {
            // The time is stamped before the suspending requery, so a call made while it runs sees
            // a fresh time and skips.
            billingApi.lastSkuRequeryTime = SystemClock.elapsedRealtime()
            Logger.BILLING.v { "requerying SKUs for they are outdated" }
            billingApi.requerySkus()
        }
    }
}
