/*
 * Refreshes the fragment's network status bar for its current zone on every emission; the Boolean
 * only has to be non-null.
 */
package com.torbelix.android.fragments.main

import kotlinx.coroutines.flow.FlowCollector

class BrowserFragmentStatusbarCollector(
    private val fragment: BrowserFragment
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        // A null emission throws NullPointerException; true and false are otherwise treated alike.
        value!!
        fragment.helper
            .showStatus(fragment.networkStatusbar!!, fragment.zone)
    }

}
