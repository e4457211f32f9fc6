package com.torbelix.android.repo

import com.avast.android.logging.LogcatLogger
import com.torbelix.android.utils.LogBody
import com.torbelix.android.utils.Logger

/*
 * The short logging calls of the database layer (`logDbg { "..." }`, `logError { e }`): each goes
 * to the DB log at its level. The lambda may give a message or a throwable and only runs when that
 * level is logged.
 */

internal fun repoLogBodyOf(value: Any?): LogBody =
    if (value is Throwable) LogBody(value) else LogBody(value?.toString() ?: "")

fun logDbg(message: () -> Any?) = Logger.DB.log(LogcatLogger.Level.DEBUG) { repoLogBodyOf(message()) }

fun logDebug(message: () -> Any?) = Logger.DB.log(LogcatLogger.Level.DEBUG) { repoLogBodyOf(message()) }

fun logInfo(message: () -> Any?) = Logger.DB.log(LogcatLogger.Level.INFO) { repoLogBodyOf(message()) }

fun logWarn(message: () -> Any?) = Logger.DB.log(LogcatLogger.Level.WARN) { repoLogBodyOf(message()) }

fun logError(message: () -> Any?) = Logger.DB.log(LogcatLogger.Level.ERROR) { repoLogBodyOf(message()) }

fun logErr(message: () -> Any?) = Logger.DB.log(LogcatLogger.Level.ERROR) { repoLogBodyOf(message()) }

fun loge(message: () -> Any?) = Logger.DB.log(LogcatLogger.Level.ERROR) { repoLogBodyOf(message()) }
