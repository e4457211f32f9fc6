package com.torbelix.android.updater

import com.torbelix.android.utils.Logger

/**
 * Logging of the asset updater: `logger.debug { }` and the short LOGD/LOGE forms; the lambda gives
 * a message or a Throwable.
 */
internal val logger get() = Logger

internal fun LOGD(message: () -> Any?) = Logger.debug(message)

internal fun LOGE(message: () -> Any?) = Logger.error(message)
