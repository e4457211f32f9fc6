/*
 * Holds page content and returns that string unchanged when invoked.
 */
package com.torbelix.android.fragments.vault.viewers.book

/** @property content String */
internal class OnPageContentMessage(private val content: String) : () -> Any? {
    operator override fun invoke(): Any? {
        return content
    }
}
