/*
 * Collects tab models and, for each one emitted, switches the main fragment to that tab's zone and
 * id.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.TabModel
import kotlinx.coroutines.flow.FlowCollector

class EnsureTabCollector(
    private val fragment: MainFragment
) : FlowCollector<TabModel> {
    override suspend fun emit(value: TabModel) {
        fragment.switchTo(value.zoneId, value.id)
    }
}
