/*
 * Returns "searching for " plus the submitted query, and the text is built only when invoked.
 */
package com.torbelix.android.fragments.vault.viewers.book

/** @property query String */
internal class SearchQuerySubmitMessage(private val query: String) : () -> Any? {
    operator override fun invoke(): Any? {
        return "searching for " + query
    }
}
