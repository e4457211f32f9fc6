/*
 * Stores an exception and returns that same object from each invocation.
 */
package com.torbelix.android.fragments.vault.viewers.book

/** @property e Exception */
internal class OnResumeExceptionMessage(private val e: Exception) : () -> Any? {
    operator override fun invoke(): Any? {
        return e
    }
}
