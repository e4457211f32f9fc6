package com.torbelix.android

/**
 * Returns a log message for when the repositories are ready.
 */
object ReposReadyLogProvider : () -> Any {

    /**
     * Implements () -> Any, so it can be passed wherever a no-arg provider is expected.
     */
    override fun invoke(): Any = "REPOs ready!"
}
