/*
 * Wraps an exception so it is returned as the log payload; the zone collector creates it when its
 * reload decision fails.
 */
package com.torbelix.android.fragments.main

internal class BrowserFragmentSetupErrorMessage(
    private val exception: Exception
) : () -> Any? {

    override fun invoke() = exception

}
