package com.torbelix.android.fragments.main

/**
 * The single quotes make an empty or whitespace-only url visible in the text.
 */
internal class ClosingTabMessage(private val url: String) : () -> Any {

    override fun invoke(): Any {
        return "closing current tab with url '$url'"
    }
}
