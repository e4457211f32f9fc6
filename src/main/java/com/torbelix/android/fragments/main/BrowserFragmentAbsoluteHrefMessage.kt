/*
 * Builds the log text reporting an href that is not an absolute URL.
 */
package com.torbelix.android.fragments.main

internal class BrowserFragmentAbsoluteHrefMessage(private val href: String?) : () -> Any? {

    override fun invoke() = "found non absolute url: $href"

}
