/*
 * Builds a log message with a progress id and the progress value being animated to.
 */
package com.torbelix.android.fragments.main

internal class SetProgressLog(
    private val progressId: Long,
    private val progress: Float
) : () -> String {

    override fun invoke(): String =
        "Saving progress for $progressId animating to $progress"
}
