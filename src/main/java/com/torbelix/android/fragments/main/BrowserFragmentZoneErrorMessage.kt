/*
 * Wraps an exception so it is returned as the log payload; it is created when restoring the last
 * active zone fails.
 */
package com.torbelix.android.fragments.main

internal class BrowserFragmentZoneErrorMessage(
    private val exception: Exception
) : () -> Any? {

    override fun invoke() = exception

}
