/*
 * Builds a "Show new" message from the tag and the fragment's string form when invoked.
 */
package com.torbelix.android.fragments.main

/**
 * Creates one message about show new.
 */
internal class ShowNewMessage(tag: String, fragment: MainFragment) : () -> Any {
    private val tag: String = tag
    private val fragment: MainFragment = fragment

    override fun invoke(): Any {
        return "Show new $tag in $fragment"
    }
}
