/*
 * Prefixes the given source with "loading " when invoked, so "book.epub" gives "loading
 * book.epub".
 */
package com.torbelix.android.fragments.vault.viewers.book

/** @property source String */
internal class OnResumeLoadingMessage(private val source: String) : () -> Any? {
    operator override fun invoke(): Any? {
        return "loading " + source
    }
}
