/*
 * Observes a request's result code and hands it, with the stored result, to a ResultNavigable.
 */
package com.torbelix.android.navigation

import androidx.lifecycle.Observer

internal class ResultCodeObserver(
        private val resultNavigable: ResultNavigable,
        private val requestCode: String,
    ) : Observer<Int> {

    override fun onChanged(resultCode: Int) {
        resultNavigable.navSharedState?.let { navSharedState ->
            resultCode?.let {
                // A false return keeps the request's entries, so the result stays readable later.
                if (resultNavigable.onNavigationResult(requestCode, resultCode, navSharedState.getResult(requestCode)))
                    navSharedState.cleanupRequest(requestCode)
            }
        }
    }
}
