// Stand-in for Firebase Performance Monitoring's FirebasePerformance (firebase-perf), which no registry serves:
// traces and HTTP metrics are timed and kept on the device; nothing is sent anywhere.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.HttpMetric
import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {

    @Volatile
    private var collectionEnabled = true

    fun isPerformanceCollectionEnabled(): Boolean = collectionEnabled

    fun setPerformanceCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun newTrace(traceName: String): Trace = Trace(traceName)

    fun newHttpMetric(url: String, httpMethod: String): HttpMetric = HttpMetric(url, httpMethod)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance

        /**
         * Creates a trace and starts it.
         */
        @JvmStatic
        fun startTrace(traceName: String): Trace = instance.newTrace(traceName).apply { start() }
    }
}
