package com.torbelix.android.legacy.repo

import com.torbelix.android.utils.Logger

/*
 * The trace calls of the legacy account repository: its requests and their outcome go to the
 * account log, failures at error level. The lambda only runs when that level is logged.
 */

internal fun trc(message: () -> String?) = Logger.ACCOUNT.v(message)

internal fun errtrc(message: () -> String?) = Logger.ACCOUNT.e(message)
