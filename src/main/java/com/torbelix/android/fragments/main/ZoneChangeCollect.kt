/*
 * Passes every zone from the flow to the fragment's onZoneChanged until cancelled.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.ZoneModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

suspend fun collectZoneChanges(flow: Flow<ZoneModel>, fragment: HomeFragment) {
    // cancellable() checks for cancellation before each emission.
    flow.cancellable().collect(ZoneChangeCollector(fragment))
}
