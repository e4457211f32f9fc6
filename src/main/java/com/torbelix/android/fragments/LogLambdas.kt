package com.torbelix.android.fragments

import com.avast.android.logging.LogcatLogger
import com.torbelix.android.utils.LogBody
import com.torbelix.android.utils.Logger

/*
 * The short logging calls the screens use (`logd { "..." }`, `loge { e }`): each goes to the
 * app's DEBUG log at its level. A lambda may give a message or a throwable; the lambda only runs
 * when that level is logged.
 */

@PublishedApi
internal fun logBodyOf(value: Any?): LogBody =
    if (value is Throwable) LogBody(value) else LogBody(value?.toString() ?: "")

fun log(message: () -> Any?) = Logger.DEBUG.log(LogcatLogger.Level.DEBUG) { logBodyOf(message()) }

fun logMessage(message: () -> Any?) = Logger.DEBUG.log(LogcatLogger.Level.DEBUG) { logBodyOf(message()) }

fun logd(message: () -> Any?) = Logger.DEBUG.log(LogcatLogger.Level.DEBUG) { logBodyOf(message()) }

fun logv(message: () -> Any?) = Logger.DEBUG.log(LogcatLogger.Level.VERBOSE) { logBodyOf(message()) }

fun loge(message: () -> Any?) = Logger.DEBUG.log(LogcatLogger.Level.ERROR) { logBodyOf(message()) }

/*
 * The lambda-first form (`{ e }.loge("key")`): the key is the call site's opaque log key and goes
 * into the log as it stands, in front of the message.
 */

private fun keyed(code: String, value: Any?): LogBody =
    if (value is Throwable) LogBody(value, code) else LogBody("$code: ${value?.toString() ?: ""}")

fun (() -> Any?).logd(code: String) = Logger.DEBUG.log(LogcatLogger.Level.DEBUG) { keyed(code, this()) }

fun (() -> Any?).loge(code: String) = Logger.DEBUG.log(LogcatLogger.Level.ERROR) { keyed(code, this()) }
