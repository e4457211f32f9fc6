package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.ZoneModel
import kotlinx.coroutines.flow.FlowCollector

// Forwards each emitted zone to the fragment.
class ZoneChangeCollector(private val fragment: HomeFragment) : FlowCollector<ZoneModel> {
    /**
     * A throw here ends collection of the whole flow.
     */
    override suspend fun emit(value: ZoneModel) { fragment.onZoneChanged(value) }
}
