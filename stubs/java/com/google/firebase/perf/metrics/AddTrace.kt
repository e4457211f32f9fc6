// Stand-in for firebase-perf's @AddTrace (com.google.firebase.perf.metrics), which no registry serves. The
// real annotation is woven in by a build plugin; the stand-in is a marker only, and the callers also start
// their trace by hand.
package com.google.firebase.perf.metrics

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class AddTrace(val name: String, val enabled: Boolean = true)
