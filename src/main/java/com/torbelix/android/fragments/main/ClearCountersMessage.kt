/*
 * Builds a log line naming the URL whose counters are cleared; the string is concatenated only
 * when invoked.
 */
package com.torbelix.android.fragments.main

internal class ClearCountersMessage(private val url: String) : () -> Any {

    override fun invoke(): Any {
        return "clearCounters: ATNET -- Clearing counters from " + url
    }
}
