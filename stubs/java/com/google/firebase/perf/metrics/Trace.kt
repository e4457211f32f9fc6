// Stand-in for firebase-perf's Trace (com.google.firebase.perf.metrics), which no registry serves: times the
// span between start() and stop() and keeps its attributes on the device; nothing is sent anywhere.
package com.google.firebase.perf.metrics

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

class Trace internal constructor(val name: String) {

    private val attributes = ConcurrentHashMap<String, String>()

    @Volatile
    private var startedAt = -1L

    @Volatile
    var durationMs = -1L
        private set

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    /**
     * A trace that was never started keeps no duration.
     */
    fun stop() {
        if (startedAt >= 0 && durationMs < 0) {
            durationMs = SystemClock.elapsedRealtime() - startedAt
        }
    }

    fun putAttribute(attribute: String, value: String) {
        attributes[attribute] = value
    }

    fun getAttribute(attribute: String): String? = attributes[attribute]

    fun getAttributes(): Map<String, String> = HashMap(attributes)
}
