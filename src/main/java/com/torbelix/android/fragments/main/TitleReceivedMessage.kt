/*
 * Builds a log line with the fragment's tab id, the quoted title and the URL; tab must be non-null
 * at invoke time, or the !! throws.
 */
package com.torbelix.android.fragments.main

internal class TitleReceivedMessage(
    private val fragment: BrowserFragment,
    private val title: String,
    private val url: String
) : () -> Any {

    override fun invoke(): Any {
        return "${fragment.tab!!.id} '$title' for $url"
    }
}
