/*
 * Builds a "Show existing" message from the tag and the fragment's string form, only when invoked.
 */
package com.torbelix.android.fragments.main

/**
 * Creates one message about show existing.
 */
internal class ShowExistingMessage(tag: String, fragment: MainFragment) : () -> Any {
    private val tag: String = tag
    private val fragment: MainFragment = fragment

    override fun invoke(): Any {
        return "Show existing $tag in $fragment"
    }
}
