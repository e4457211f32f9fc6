package com.torbelix.android.fragments.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Flat map latest zone changes.
 */
internal suspend fun FlowCollector<Any?>.flatMapLatestZoneChanges(
    lastSelectedZoneId: Long?,
    fragment: MainFragment
) = emitAll(fragment.zoneViewModel.loadZoneChanges(lastSelectedZoneId!!))
