/*
 * Builds a text naming the SKU whose details could not be found.
 */
package com.torbelix.android.legacy.api

class SkuNotFoundMessage(
    private val sku: String
) : Function0<String> {

    override fun invoke(): String {
        return "SkuDetails not found for: " + sku
    }
}
