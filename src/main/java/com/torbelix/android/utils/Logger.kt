/*
 * Holds a fixed set of tagged logging channels and shorthand functions that all write through the
 * DEBUG channel. Each channel is a TAlf built from a short tag and, for most, an explicit logcat
 * level; a few pass only the tag. The one-letter functions take a lazy message lambda, and the
 * t-suffixed forms add a Throwable or a lambda that yields one. The long-named forms accept a
 * lambda that may return either text or a Throwable, which logBodyOf turns into a LogBody. The
 * lambda extension functions at the end forward to those long-named forms, so `{ "x" }.debug()` is
 * the same call as Logger.debug { "x" }.
 */
package com.torbelix.android.utils

import com.avast.android.logging.Alf
import com.avast.android.logging.LogcatLogger

/**
 * Convenience wrapper for Logger usage. Easy references to logger while inside of loggers scope.
 */
object Logger {

    const val isDebug = false
    @JvmField
    val DEBUG = TAlf("tenta", LogcatLogger.Level.VERBOSE)
    @JvmField
    val LIFECYCLE = TAlf("lifecycle", LogcatLogger.Level.VERBOSE)
    @JvmField
    val CLOSEDETECTOR = TAlf("cds", LogcatLogger.Level.INFO)
    @JvmField
    val DB = TAlf("db", LogcatLogger.Level.VERBOSE)
    @JvmField
    val JOB = TAlf("job", LogcatLogger.Level.DEBUG)
    @JvmField
    val NAV = TAlf("nav", LogcatLogger.Level.INFO)
    @JvmField
    val ANALYTICS = TAlf("analytics", LogcatLogger.Level.VERBOSE)
    @JvmField
    val MESSAGING = TAlf("msg", LogcatLogger.Level.DEBUG)
    @JvmField
    val METAFS = TAlf("mfs", LogcatLogger.Level.INFO)
    @JvmField
    val VPNCENTER = TAlf("vpncenter", LogcatLogger.Level.VERBOSE)
    @JvmField
    val DWVPN = TAlf("mmvpn", LogcatLogger.Level.VERBOSE)
    @JvmField
    val BVPN = TAlf("bvpn", LogcatLogger.Level.VERBOSE)
    @JvmField
    val DNS = TAlf("dns", LogcatLogger.Level.VERBOSE)
    @JvmField
    val BROWSER = TAlf("blife", LogcatLogger.Level.VERBOSE)
    /**
     * RESET is built with level NONE, as is GLIDE below, unlike the VERBOSE, DEBUG and INFO levels
     * of most channels.
     */
    @JvmField
    val RESET = TAlf("reset", LogcatLogger.Level.NONE)
    @JvmField
    val ACCOUNT = TAlf("account", LogcatLogger.Level.VERBOSE)
    @JvmField
    val BILLING = TAlf("billing", LogcatLogger.Level.VERBOSE)
    @JvmField
    val REWARD = TAlf("reward", LogcatLogger.Level.VERBOSE)
    /**
     * Built from the tag alone, so its level is whatever TAlf uses when none is given; READER,
     * TRIMOTION, BSYNC, PSTAT, APPWIDGET and IOTTO are built the same way.
     */
    @JvmField
    val ASSET = TAlf("asset")
    @JvmField
    val APPWIDGET = TAlf("widget")
    @JvmField
    val PINCODE = TAlf("pin", LogcatLogger.Level.VERBOSE)
    @JvmField
    val LOCK = TAlf("lock", LogcatLogger.Level.VERBOSE)
    @JvmField
    val CORE = TAlf("core", LogcatLogger.Level.VERBOSE)
    @JvmField
    val MIMIC = TAlf("mimic", LogcatLogger.Level.VERBOSE)
    @JvmField
    val READER = TAlf("reader")
    @JvmField
    val TRIMOTION = TAlf("trimo")
    @JvmField
    val BSYNC = TAlf("bsync")
    @JvmField
    val PSTAT = TAlf("pstat")
    @JvmField
    val GLIDE = TAlf("glide", LogcatLogger.Level.NONE)
    @JvmField
    val IOTTO = TAlf("iotto")

    /** Old testing style testing for logs */
    @Deprecated("Not acceptable approach for clean testing")
    @JvmField
    var TEST = false

    /**
     * Sets up logging for Alf library, used across the app
     */
    @JvmStatic
    fun setup() {
        // Only removes every logger registered with Alf; this function adds none.
        Alf.removeAllLoggers()
    }

    /**
     * Passes a lambda returning null, so a call with no argument still reaches DEBUG.d, with a
     * null message.
     */
    @JvmStatic
    fun d() = DEBUG.d { null }

    /**
     * The message is marked noinline because it is handed on to DEBUG.d as a lambda value; only
     * the forwarding wrapper itself is inlined.
     */
    @JvmStatic
    inline fun d(noinline message: () -> String?) = DEBUG.d(message)

    /**
     * The lambda yields the Throwable to log and carries no separate message.
     */
    @JvmStatic
    fun dt(throwable: () -> Throwable) = DEBUG.dt(throwable)

    @JvmStatic
    fun dt(t: Throwable?, message: () -> String?) = DEBUG.dt(t, message)

    @JvmStatic
    fun e() = DEBUG.e { null }

    @JvmStatic
    inline fun e(noinline message: () -> String?) = DEBUG.e(message)

    @JvmStatic
    fun et(throwable: () -> Throwable) = DEBUG.et(throwable)

    @JvmStatic
    fun et(t: Throwable?, message: () -> String?) = DEBUG.et(t, message)

    @JvmStatic
    fun i() = DEBUG.i { null }

    @JvmStatic
    inline fun i(noinline message: () -> String?) = DEBUG.i(message)

    @JvmStatic
    fun it(throwable: () -> Throwable) = DEBUG.it(throwable)

    @JvmStatic
    fun it(t: Throwable?, message: () -> String?) = DEBUG.it(t, message)

    @JvmStatic
    inline fun trace(noinline message: () -> String?) = DEBUG.trace(message)

    @JvmStatic
    fun v() = DEBUG.v { null }

    @JvmStatic
    inline fun v(noinline message: () -> String?) = DEBUG.v(message)

    @JvmStatic
    fun vt(throwable: () -> Throwable) = DEBUG.vt(throwable)

    @JvmStatic
    fun vt(t: Throwable?, message: () -> String?) = DEBUG.vt(t, message)

    @JvmStatic
    fun w() = DEBUG.w { null }

    @JvmStatic
    inline fun w(noinline message: () -> String?) = DEBUG.w(message)

    @JvmStatic
    fun wt(throwable: () -> Throwable) = DEBUG.wt(throwable)

    @JvmStatic
    fun wt(t: Throwable?, message: () -> String?) = DEBUG.wt(t, message)

    /**
     * Unlike the t-suffixed forms, wtf requires a non-null Throwable.
     */
    @Suppress("unused")
    @JvmStatic
    inline fun wtf(e: Throwable, noinline message: () -> String?) = DEBUG.wtf(e, message)

    /**
     * Long-named levels on DEBUG: the lambda gives either a message or a Throwable.
     */
    fun verbose(message: () -> Any?) = DEBUG.log(LogcatLogger.Level.VERBOSE) { logBodyOf(message()) }

    fun debug(message: () -> Any?) = DEBUG.log(LogcatLogger.Level.DEBUG) { logBodyOf(message()) }

    fun info(message: () -> Any?) = DEBUG.log(LogcatLogger.Level.INFO) { logBodyOf(message()) }

    fun warn(message: () -> Any?) = DEBUG.log(LogcatLogger.Level.WARN) { logBodyOf(message()) }

    fun error(message: () -> Any?) = DEBUG.log(LogcatLogger.Level.ERROR) { logBodyOf(message()) }

    /**
     * Turns the lambda's result into a log body: a lambda returning 42 logs the text "42", one
     * returning an IOException wraps the exception itself, and null stays null.
     */
    private fun logBodyOf(value: Any?): LogBody? = when (value) {
        null -> null
        is Throwable -> LogBody(value)
        else -> LogBody(value.toString())
    }
}

/** The same levels as extensions, for `{ "message" }.debug()`. */
fun (() -> Any?).verbose() = Logger.verbose(this)

fun (() -> Any?).debug() = Logger.debug(this)

fun (() -> Any?).warn() = Logger.warn(this)

fun (() -> Any?).error() = Logger.error(this)

/**
 * log() is the same as debug(): it writes at DEBUG level on the DEBUG channel.
 */
fun (() -> Any?).log() = Logger.debug(this)
