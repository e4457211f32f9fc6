package com.torbelix.android.logic

import com.torbelix.android.utils.Logger

/**
 * Short log calls of the logic package: the lambda gives a message or a Throwable.
 */
internal object Report {
    fun d(message: () -> Any?) = Logger.debug(message)

    fun e(message: () -> Any?) = Logger.error(message)
}
