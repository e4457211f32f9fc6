package com.torbelix.android.fragments.main

internal class `BrowserFragment$init$5$5`(
    private val exception: Exception
) : () -> Any? {

    /**
     * Returns the exception itself, not its message.
     */
    override fun invoke() = exception

}
