/*
 * Sets the default User-Agent header in a child coroutine of the given scope and suspends until it
 * finishes.
 */
package com.torbelix.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun onXwalkReadyAsync(
    scope: CoroutineScope,
) {
    XwalkWarmUpState()
    listOf(
        scope.async { setXwalkUserAgent() },
    ).awaitAll()
}
