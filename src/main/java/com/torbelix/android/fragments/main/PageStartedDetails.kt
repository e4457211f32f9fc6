/*
 * Formats the page-start flags and URL together with the fragment's web view URL, which is read at
 * invoke time.
 */
package com.torbelix.android.fragments.main

internal class PageStartedDetails(
    private val isInMainFrame: Boolean,
    private val isSameDocument: Boolean,
    private val isErrorPage: Boolean,
    private val url: String,
    private val fragment: BrowserFragment
) : () -> Any {

    override fun invoke(): Any {
        // The null check comes before web!!, so a placeholder is printed instead of throwing while
        // web is null.
        return "isInMainFrame: $isInMainFrame isSameDocument: $isSameDocument isErrorPage: $isErrorPage url: $url webUrl: ${if (fragment.web == null) "web not initialized" else fragment.web!!.url}"
    }
}
