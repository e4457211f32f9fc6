package com.torbelix.android.fragments.main

/**
 * Process proposed action not ready error message
 */
internal class ProcessProposedActionNotReady : () -> Any? {
    companion object {
        val flag = 0
    }

    /**
     * Always returns the same fixed text; no caller state is captured.
     */
    override fun invoke(): Any {
        return "Current fragment is not ready (not navigable without a parent)!"
    }
}
