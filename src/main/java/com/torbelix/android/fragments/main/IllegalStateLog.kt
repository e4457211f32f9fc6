/*
 * Builds a log message for a detached fragment, appending the caught exception's message.
 */
package com.torbelix.android.fragments.main

internal class IllegalStateLog(
    private val error: IllegalStateException
) : () -> String {
    override fun invoke(): String =
        "Fragment no longer attached. Could not get FragmentManager: ${error.message}"
}
