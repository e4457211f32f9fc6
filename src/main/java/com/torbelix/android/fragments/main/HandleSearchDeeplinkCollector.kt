/*
 * Collects tab models and switches the main fragment to each emitted tab's zone and id, as
 * EnsureTabCollector does.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.TabModel
import kotlinx.coroutines.flow.FlowCollector

class HandleSearchDeeplinkCollector(
    private val fragment: MainFragment
) : FlowCollector<TabModel> {
    override suspend fun emit(value: TabModel) {
        fragment.switchTo(value.zoneId, value.id)
    }
}
