/*
 * Builds a lower-case "show" message from the tag and the fragment's string form when invoked.
 */
package com.torbelix.android.fragments.main

/**
 * Creates one message about show in.
 */
internal class ShowInMessage(tag: String, fragment: MainFragment) : () -> Any {
    private val tag: String = tag
    private val fragment: MainFragment = fragment

    override fun invoke(): Any {
        return "show $tag in $fragment"
    }
}
