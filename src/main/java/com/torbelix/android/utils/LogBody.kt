/*
 * Pairs an optional throwable with an optional message for a log entry; the secondary constructors
 * set just one of them.
 */
package com.torbelix.android.utils

data class LogBody(
    internal val throwable: Throwable? = null,
    internal val message: String? = null
) {
    constructor(message: String): this(message = message, throwable = null)

    constructor(throwable: Throwable?): this(throwable, null)
}
