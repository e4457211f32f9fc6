// Stand-in for firebase-perf's HttpMetric (com.google.firebase.perf.metrics), which no registry serves: times
// one request and keeps its response code on the device; nothing is sent anywhere.
package com.google.firebase.perf.metrics

import android.os.SystemClock

class HttpMetric internal constructor(val url: String, val httpMethod: String) {

    @Volatile
    private var startedAt = -1L

    @Volatile
    var durationMs = -1L
        private set

    @Volatile
    var httpResponseCode = 0
        private set

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    fun setHttpResponseCode(responseCode: Int) {
        httpResponseCode = responseCode
    }

    fun stop() {
        if (startedAt >= 0 && durationMs < 0) {
            durationMs = SystemClock.elapsedRealtime() - startedAt
        }
    }
}
