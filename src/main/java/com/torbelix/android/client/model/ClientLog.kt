package com.torbelix.android.client.model

import com.torbelix.android.utils.Logger

/*
 * The short logging calls of the client model (profile, session, client state): each goes to the
 * account log. The lambda only runs when that level is logged.
 */

internal fun d(message: () -> Any?) = Logger.ACCOUNT.dv(message)

internal fun logv(message: () -> String?) = Logger.ACCOUNT.v(message)

internal fun logv2(message: () -> String?) = Logger.ACCOUNT.v(message)
