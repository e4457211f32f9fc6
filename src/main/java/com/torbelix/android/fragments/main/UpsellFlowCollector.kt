package com.torbelix.android.fragments.main

import com.torbelix.android.R
import kotlinx.coroutines.flow.FlowCollector

/** Pops back to the main destination when a true value is collected, or pops once if that fails. */
internal class UpsellFlowCollector(private val fragment: UpsellFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values are ignored; the single pop runs only when popping to nav_main reports
        // failure.
        if (value && !fragment.popBackStack(R.id.nav_main, false)) {
            fragment.popBackStack()
        }
    }
}
