package com.torbelix.android.fragments.main

import com.torbelix.android.repo.main.models.ZoneModel

import kotlinx.coroutines.flow.FlowCollector

class CreateZoneCollector(private val switcher: ZoneSwitcherViewModel) : FlowCollector<ZoneModel?> {

    /**
     * Every emitted value, null included, is wrapped in a created or not-created log message; a
     * created zone becomes the switcher's focus.
     */
    override suspend fun emit(value: ZoneModel?) {
        CreateZoneCreatedLog(value)
        value?.let { switcher.setFocusedZoneId(it.id) }
    }

}
