package com.torbelix.android.fragments.main

internal class `BrowserFragment$isAbsoluteHref$1`(private val href: String?) : () -> Any? {

    /**
     * href may be null, which prints as "null".
     */
    override fun invoke() = "found non absolute url: $href"

}
