package com.torbelix.android.fragments.main

/**
 * Creates message about not showing action.
 */
internal class NotShowingMessage(tag: String) : () -> Any {
    private val tag: String = tag

    override fun invoke(): Any {
        // The text is built only when invoked, from the tag captured at construction.
        return "Not showing $tag, as host is null or main fragment state is saved already!"
    }
}
