/*
 * Holds an exception and returns that same exception object when invoked.
 */
package com.torbelix.android.fragments.vault.viewers.book

/** @property e Exception */
internal class OnDestroyViewExceptionMessage(private val e: Exception) : () -> Any? {
    override operator fun invoke(): Any? {
        return e
    }
}
