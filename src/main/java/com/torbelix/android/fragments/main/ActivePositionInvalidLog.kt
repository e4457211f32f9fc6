/*
 * Lazily builds a log line reporting that a position could not be applied.
 */
package com.torbelix.android.fragments.main

internal class ActivePositionInvalidLog(private val position: Int) : () -> String {
    override fun invoke() = "active position is $position" +
            ": invalid or nothing to apply it on"
}
