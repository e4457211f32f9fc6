/*
 * Builds a text for missing SKU details, with the held list's string form appended on a new line.
 */
package com.torbelix.android.legacy.api

import com.android.billingclient.api.SkuDetails

class SkuDetailsEmptyMessage(
    private val skuDetails: List<SkuDetails>
) : Function0<String> {

    override fun invoke(): String {
        val skuDetails = this.skuDetails
        // An empty list prints as "[]" after the newline.
        return "sku details null or empty, check to see if these SKUs are correctly published:\n$skuDetails"
    }
}
