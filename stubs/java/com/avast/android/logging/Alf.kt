// Stand-in for the ALF logging library's Alf (com.avast.android.logging), which no registry serves: a tagged
// logger that formats its message and hands it to every AlfLogger added with addLogger.
package com.avast.android.logging

import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class Alf(val tag: String) {

    fun v(message: String, vararg args: Any?) = log(AlfLogger.Level.VERBOSE, null, message, args)
    fun d(message: String, vararg args: Any?) = log(AlfLogger.Level.DEBUG, null, message, args)
    fun i(message: String, vararg args: Any?) = log(AlfLogger.Level.INFO, null, message, args)
    fun w(message: String, vararg args: Any?) = log(AlfLogger.Level.WARN, null, message, args)
    fun e(message: String, vararg args: Any?) = log(AlfLogger.Level.ERROR, null, message, args)
    fun wtf(message: String, vararg args: Any?) = log(AlfLogger.Level.ASSERT, null, message, args)

    fun v(t: Throwable?, message: String, vararg args: Any?) = log(AlfLogger.Level.VERBOSE, t, message, args)
    fun d(t: Throwable?, message: String, vararg args: Any?) = log(AlfLogger.Level.DEBUG, t, message, args)
    fun i(t: Throwable?, message: String, vararg args: Any?) = log(AlfLogger.Level.INFO, t, message, args)
    fun w(t: Throwable?, message: String, vararg args: Any?) = log(AlfLogger.Level.WARN, t, message, args)
    fun e(t: Throwable?, message: String, vararg args: Any?) = log(AlfLogger.Level.ERROR, t, message, args)
    fun wtf(t: Throwable?, message: String, vararg args: Any?) = log(AlfLogger.Level.ASSERT, t, message, args)

    private fun log(level: AlfLogger.Level, t: Throwable?, message: String, args: Array<out Any?>) {
        // The message is formatted once, and only when some logger takes it.
        val takers = loggers.filter { it.isGoingToLogMessage(level, tag, t) }
        if (takers.isEmpty()) {
            return
        }
        val text = if (args.isEmpty()) message else String.format(Locale.US, message, *args)
        for (logger in takers) {
            when (level) {
                AlfLogger.Level.VERBOSE -> logger.v(tag, t, text)
                AlfLogger.Level.DEBUG -> logger.d(tag, t, text)
                AlfLogger.Level.INFO -> logger.i(tag, t, text)
                AlfLogger.Level.WARN -> logger.w(tag, t, text)
                AlfLogger.Level.ERROR -> logger.e(tag, t, text)
                AlfLogger.Level.ASSERT -> logger.wtf(tag, t, text)
                AlfLogger.Level.NONE -> Unit
            }
        }
    }

    companion object {
        private val loggers = CopyOnWriteArrayList<AlfLogger>()

        @JvmStatic
        fun addLogger(logger: AlfLogger) {
            loggers.addIfAbsent(logger)
        }

        @JvmStatic
        fun removeLogger(logger: AlfLogger) {
            loggers.remove(logger)
        }

        @JvmStatic
        fun removeAllLoggers() {
            loggers.clear()
        }
    }
}
