/*
 * Wraps a tagged Alf logger behind lazy lambdas: each convenience method picks a level and wraps
 * its message or throwable in a LogBody, and log runs that lambda only when the threshold allows
 * the level, then sends it to the matching Alf call.
 */
package com.torbelix.android.utils

import com.avast.android.logging.Alf
import com.avast.android.logging.LogcatLogger

class TAlf(tag: String, level: LogcatLogger.Level = LogcatLogger.Level.WARN) {
    val alf = Alf(tag)

    // The requested level is not applied; the threshold is always NONE.
    val threshold = LogcatLogger.Level.NONE

    /**
     * The body is built only after the threshold check, so filtered calls never run the caller's
     * lambda; a null body also skips logging.
     */
    fun log(level: LogcatLogger.Level, logMessage: () -> LogBody?) {
        val logBody = if (this.threshold <= level) {
            logMessage() ?: return
        } else {
            return
        }

        val t = logBody.throwable
        // A missing message is sent as an empty string, so a throwable-only entry still has text.
        val m = logBody.message ?: ""
        // Levels other than the six mapped ones reach the empty else branch and write nothing.
        when (level) {
            LogcatLogger.Level.VERBOSE -> alf.v(t, m)
            LogcatLogger.Level.DEBUG -> alf.d(t, m)
            LogcatLogger.Level.INFO -> alf.i(t, m)
            LogcatLogger.Level.WARN -> alf.w(t, m)
            LogcatLogger.Level.ERROR -> alf.e(t, m)
            LogcatLogger.Level.ASSERT -> alf.wtf(t, m)
            else -> {
            }
        }
    }

    fun dt(throwable: () -> Throwable?) = log(LogcatLogger.Level.DEBUG) { LogBody(throwable()) }

    fun et(throwable: () -> Throwable?) = log(LogcatLogger.Level.ERROR) { LogBody(throwable()) }

    fun it(throwable: () -> Throwable?) = log(LogcatLogger.Level.INFO) { LogBody(throwable()) }

    fun vt(throwable: () -> Throwable?) = log(LogcatLogger.Level.VERBOSE) { LogBody(throwable()) }

    fun wt(throwable: () -> Throwable?) = log(LogcatLogger.Level.WARN) { LogBody(throwable()) }

    fun v(message: () -> String?) = log(LogcatLogger.Level.VERBOSE) { LogBody(message() ?: "") }

    fun d(message: () -> String?) = log(LogcatLogger.Level.DEBUG) { LogBody(message() ?: "") }

    /** DEBUG with a message or a Throwable from the lambda. */
    fun dv(message: () -> Any?) = log(LogcatLogger.Level.DEBUG) {
        // A Throwable is logged as the throwable itself, any other value through toString, and
        // null as an empty message.
        message().let { if (it is Throwable) LogBody(it) else LogBody(it?.toString() ?: "") }
    }

    fun i(message: () -> String?) = log(LogcatLogger.Level.INFO) { LogBody(message() ?: "") }

    fun w(message: () -> String?) = log(LogcatLogger.Level.WARN) { LogBody(message() ?: "") }

    fun e(message: () -> String?) = log(LogcatLogger.Level.ERROR) { LogBody(message() ?: "") }

    /**
     * The throwable is passed eagerly, and a null message is kept in LogBody as is.
     */
    fun wtf(t: Throwable?, message: () -> String?) = log(LogcatLogger.Level.ASSERT) { LogBody(t, message()) }

    fun et(t: Throwable?, message: () -> String?) = log(LogcatLogger.Level.ERROR) { LogBody(t, message()) }

    fun dt(t: Throwable?, message: () -> String?) = log(LogcatLogger.Level.DEBUG) { LogBody(t, message()) }

    fun vt(t: Throwable?, message: () -> String?) = log(LogcatLogger.Level.VERBOSE) { LogBody(t, message()) }

    fun wt(t: Throwable?, message: () -> String?) = log(LogcatLogger.Level.WARN) { LogBody(t, message()) }

    fun it(t: Throwable?, message: () -> String?) = log(LogcatLogger.Level.INFO) { LogBody(t, message()) }

    fun trace(message: () -> String?) {
        // Returns before building any stack text when the threshold is above VERBOSE.
        if (this.threshold > LogcatLogger.Level.VERBOSE) {
            return
        }
        val m = message()
        try {
            // Frames go one per line; a message, if given, sits above them after a literal
            // newline.
            val trace = Thread.currentThread().stackTrace.joinToString(separator = System.lineSeparator())
            val stacktraceText = m?.let { "$it\n$trace" } ?: trace
            log(LogcatLogger.Level.VERBOSE) { LogBody(stacktraceText) }
        } catch (e: Exception) {
            // If building the trace fails, that exception is logged at ERROR with the original
            // message.
            log(LogcatLogger.Level.ERROR) { LogBody(e, m) }
        }
    }
}
