/*
 * Allows a purchase only when the SKU state is unpurchased and its details are non-null; any other
 * state gives false.
 */
package com.torbelix.android.legacy.api

import com.android.billingclient.api.SkuDetails

class CanPurchaseCheck {

    suspend operator fun invoke(
        skuState: LegacyBillingApiImpl.SkuState,
        skuDetails: SkuDetails?
    ): Boolean {
        return skuState == LegacyBillingApiImpl.SkuState.SKU_STATE_UNPURCHASED && skuDetails != null
    }
}
