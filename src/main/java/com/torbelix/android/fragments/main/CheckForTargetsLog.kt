/*
 * Builds a log message comparing a proposed setup and its content with the saved setup.
 */
package com.torbelix.android.fragments.main

internal class CheckForTargetsLog(
    private val proposed: MainFragment.MainSetup,
    private val saved: MainFragment.MainSetup
) : () -> String {
    override fun invoke(): String =
        "Proposed $proposed | proposedUrl: ${proposed.content} | | savedstate: $saved"
}
