/*
 * Supplies, when invoked, a message with the saved tiers and their count.
 */
package com.torbelix.android.fragments.main

internal class TiersMessage(private val state: UpsellFragment.UpsellSavedState) : () -> Any? {
    override fun invoke(): Any = "tiers ${state.tiers} - ${state.tiers.size}"
}
