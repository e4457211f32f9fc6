/*
 * Turns each AlfLogger call into one formatted line and, by two level thresholds, hands it to
 * hooks a subclass supplies: logCrashReport for plain log text and reportNonFatal for non-fatal
 * reports. Every level-specific method, with or without a throwable, funnels into logMessage with
 * its matching level. isGoingToLogMessage applies the same two thresholds, so callers can ask
 * before building a message.
 */
package com.avast.android.logging

import androidx.annotation.VisibleForTesting
import kotlin.jvm.JvmOverloads

/**
 * Base class for a logger ALF implementation that reports logged messages using some "crash reporting or monitoring" tool.
 */
abstract class BaseCrashAlfLogger @JvmOverloads constructor(
    private val logReportLevel: AlfLogger.Level = AlfLogger.Level.INFO,
    private val nonFatalReportLevel: AlfLogger.Level = AlfLogger.Level.ERROR,
    private val allowNonFatalsWithoutThrowable: Boolean = false
) : AlfLogger {

    fun logMessage(level: AlfLogger.Level, tag: String, message: String?, t: Throwable?) {
        // With a throwable, only its class name and message are appended after " # ", not its
        // stack trace; a null message still appears as the text "null" through the string
        // template.
        val msg = if (t != null) {
            "$message # ${t.javaClass.name}: ${t.message}"
        } else {
            message
        }
        // The level's logLetter and the tag prefix the text, as "logLetter/tag: msg", and this
        // full line is used both for logging and for any ReportException.
        val fullMessage = "${level.logLetter}/${tag}: $msg"
        // The two checks are independent, so one call can both log a line and report a non-fatal.
        if (logReportLevel <= level) {
            logCrashReport(fullMessage)
        }
        if (nonFatalReportLevel <= level) {
            // A real throwable is reported as it is; without one, a ReportException is created
            // only when allowed and when a message exists, otherwise nothing is reported even at a
            // high level.
            if (t != null) {
                reportNonFatal(t)
            } else if (allowNonFatalsWithoutThrowable && message != null) {
                reportNonFatal(ReportException(fullMessage))
            }
        }
    }

    override fun d(tag: String, message: String?) {
        logMessage(AlfLogger.Level.DEBUG, tag, message, null)
    }

    override fun e(tag: String, message: String?) {
        logMessage(AlfLogger.Level.ERROR, tag, message, null)
    }

    override fun i(tag: String, message: String?) {
        logMessage(AlfLogger.Level.INFO, tag, message, null)
    }

    /**
     * Passing no throwable here makes the non-fatal branch depend on
     * allowNonFatalsWithoutThrowable alone.
     */
    override fun isGoingToLogMessage(messageLevel: AlfLogger.Level, tag: String, t: Throwable?): Boolean {
        return messageLevel >= logReportLevel ||
                messageLevel >= nonFatalReportLevel && (t != null || allowNonFatalsWithoutThrowable)
    }

    override fun v(tag: String, message: String?) {
        logMessage(AlfLogger.Level.VERBOSE, tag, message, null)
    }

    override fun w(tag: String, message: String?) {
        logMessage(AlfLogger.Level.WARN, tag, message, null)
    }

    override fun wtf(tag: String, message: String?) {
        logMessage(AlfLogger.Level.ASSERT, tag, message, null)
    }

    override fun d(tag: String, t: Throwable?, message: String?) {
        logMessage(AlfLogger.Level.DEBUG, tag, message, t)
    }

    override fun e(tag: String, t: Throwable?, message: String?) {
        logMessage(AlfLogger.Level.ERROR, tag, message, t)
    }

    override fun i(tag: String, t: Throwable?, message: String?) {
        logMessage(AlfLogger.Level.INFO, tag, message, t)
    }

    override fun v(tag: String, t: Throwable?, message: String?) {
        logMessage(AlfLogger.Level.VERBOSE, tag, message, t)
    }

    override fun w(tag: String, t: Throwable?, message: String?) {
        logMessage(AlfLogger.Level.WARN, tag, message, t)
    }

    override fun wtf(tag: String, t: Throwable?, message: String?) {
        logMessage(AlfLogger.Level.ASSERT, tag, message, t)
    }

    /**
     * Receives every line whose level reaches logReportLevel, already formatted.
     */
    abstract fun logCrashReport(message: String)
    abstract fun reportNonFatal(t: Throwable)

    /**
     * Exception wrapper used for non-fatals that come with no throwable of their own.
     */
    @VisibleForTesting
    class ReportException(detailMessage: String) : Exception(detailMessage)
}
