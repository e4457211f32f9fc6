/*
 * Produces a log line holding the new URL that a page is changing to.
 */
package com.torbelix.android.fragments.main

internal class PageUrlChangingMessage(private val url: String) : () -> Any {

    override fun invoke(): Any {
        return "page url changing: " + url
    }
}
