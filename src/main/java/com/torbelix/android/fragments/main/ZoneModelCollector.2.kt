package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.ZoneModel

import kotlinx.coroutines.flow.FlowCollector

class ZoneModelCollector(private val fragment: ZoneCardFragment) : FlowCollector<ZoneModel> {

    /**
     * Every emitted zone model goes straight to the fragment for display.
     */
    override suspend fun emit(zoneModel: ZoneModel) {
        fragment.showZone(zoneModel)
    }
}
