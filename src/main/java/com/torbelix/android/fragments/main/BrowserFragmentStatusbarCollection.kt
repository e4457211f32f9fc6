/*
 * Collects the flow with a status-bar collector; cancellable() makes the collection check for
 * cancellation before each value.
 */
package com.torbelix.android.fragments.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

suspend fun collectStatusbar(
    flow: Flow<Boolean>,
    fragment: BrowserFragment
) = flow.cancellable().collect(BrowserFragmentStatusbarCollector(fragment))
