package com.torbelix.android.fragments.main

internal class `BrowserFragment$init$5$3`(
    private val exception: Exception
) : () -> Any? {

    /**
     * Returns the exception itself rather than a string.
     */
    override fun invoke() = exception

}
