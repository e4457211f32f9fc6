package com.torbelix.android.navigation

import android.os.Bundle

/**
 * For screens that start destinations and receive their results by request code.
 */
interface ResultNavigable {

    /**
     * OnResultListener serves as a callback to obtain results from navigation destinations
     *
     * @param requestCode The request code identifying who this result came from.
     * @param resultCode The resultCode returned by the destination when it was finished. This is
     * an arbitrary value defined by a convention.
     * @param result The information returned by the destination as a bundle.
     *
     * @return true if the request should be cleaned up afterwards
     */
    fun onNavigationResult(requestCode: String, resultCode: Int, result: Bundle?) : Boolean

    /**
     * When null, ResultCodeObserver ignores every result code.
     */
    val navSharedState: NavSharedState?
}
