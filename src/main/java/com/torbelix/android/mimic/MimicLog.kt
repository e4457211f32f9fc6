package com.torbelix.android.mimic

import com.avast.android.logging.LogcatLogger
import com.torbelix.android.utils.LogBody
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TAlf

/**
 * Tagged logging of the mimic looper: `{ "message" }.d { TAG }`; the message lambda may give a
 * Throwable instead.
 */
internal fun (() -> Any?).d(tag: () -> String) = log(tag, LogcatLogger.Level.DEBUG)

internal fun (() -> Any?).i(tag: () -> String) = log(tag, LogcatLogger.Level.INFO)

internal fun (() -> Any?).w(tag: () -> String) = log(tag, LogcatLogger.Level.WARN)

internal fun (() -> Any?).e(tag: () -> String) = log(tag, LogcatLogger.Level.ERROR)

private fun (() -> Any?).log(tag: () -> String, level: LogcatLogger.Level) =
    TAlf(tag(), level).log(level) {
        this().let { if (it is Throwable) LogBody(it) else LogBody(it?.toString() ?: "") }
    }

/** Traces a step of the mimic tasks and loopers. */
internal fun trace(message: () -> String?) = Logger.MIMIC.v(message)

internal fun info(message: () -> String?) = Logger.MIMIC.i(message)
