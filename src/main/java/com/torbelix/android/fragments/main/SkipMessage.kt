/*
 * Builds a log line giving the main-frame and error-page flags behind a skip.
 */
package com.torbelix.android.fragments.main

internal class SkipMessage(private val isInMainFrame: Boolean, private val isErrorPage: Boolean) : () -> Any {

    override fun invoke(): Any {
        return "skipping because isInMainFrame: $isInMainFrame isErrorPage: $isErrorPage"
    }
}
