/*
 * Adds Alf.trace, which logs the message at verbose level followed by the current thread's full
 * stack trace.
 */
package com.torbelix.android.utils

import com.avast.android.logging.Alf

fun Alf.trace(message: String?) {
    try {
        Thread.currentThread().stackTrace.joinToString(separator = System.lineSeparator()).also {
            v("${message ?: ' '}\n$it")
        }
    } catch (e: Throwable) {
        this.e(e, "could not trace '$message'")
    }
}
