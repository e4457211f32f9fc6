/*
 * Builds a log line that prefixes the failure message with the view's URL, read at invoke time
 * rather than at construction.
 */
package com.torbelix.android.fragments.main

import com.torbelix.xwalk.refactor.XWalkView

internal class PageFailedMessage(private val view: XWalkView, private val message: String) : () -> Any {

    override fun invoke(): Any {
        return "${view.url}: $message"
    }
}
