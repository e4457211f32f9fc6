/*
 * Builds a text naming a SKU that is not recognised.
 */
package com.torbelix.android.legacy.api

class UnknownSkuMessage(
    private val sku: String
) : Function0<String> {

    override fun invoke(): String {
        return "unknown sku: " + sku
    }
}
