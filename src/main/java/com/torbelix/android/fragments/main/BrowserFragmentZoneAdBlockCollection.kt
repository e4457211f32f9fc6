/*
 * Collects the flow with the zone adblock collector, checking for cancellation before each value.
 */
package com.torbelix.android.fragments.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

suspend fun collectZoneAdBlock(
    flow: Flow<Boolean>,
    fragment: BrowserFragment
) = flow.cancellable().collect(BrowserFragmentZoneAdBlockCollector(fragment))
