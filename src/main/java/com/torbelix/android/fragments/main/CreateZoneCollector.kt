package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.ZoneModel

import kotlinx.coroutines.flow.FlowCollector

class CreateZoneCollector : FlowCollector<ZoneModel?> {

    /**
     * Every emitted value, null included, is wrapped in a created or not-created log message.
     */
    override suspend fun emit(value: ZoneModel?) {
        CreateZoneCreatedLog(value)
    }

}
