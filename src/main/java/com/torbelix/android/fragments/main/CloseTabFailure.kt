/*
 * Wraps a tab-closing exception and returns the exception object itself, not a string, when
 * invoked.
 */
package com.torbelix.android.fragments.main

internal class CloseTabFailure(private val e: Exception) : () -> Any {

    override fun invoke(): Any {
        return e
    }
}
