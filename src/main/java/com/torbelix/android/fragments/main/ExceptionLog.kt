/*
 * Wraps an exception as a function that returns it unchanged when invoked.
 */
package com.torbelix.android.fragments.main

internal class ExceptionLog(
    private val error: Exception
) : () -> Exception {
    override fun invoke(): Exception = error
}
