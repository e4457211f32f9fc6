/*
 * Wraps the fragment's updatePrices call as a no-argument function object.
 */
package com.torbelix.android.fragments.main

internal class UpdatePricesAction(private val fragment: UpsellFragment) : () -> Unit {
    override fun invoke() {
        fragment.updatePrices()
    }
}
