/*
 * Feeds each zone model from the flow into a ZoneModelCollector bound to the main fragment,
 * restarting collection whenever the lifecycle returns to STARTED.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.repo.main.models.ZoneModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

/**
 * Collect zone changes.
 */
internal suspend fun collectZoneChanges(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<ZoneModel?>,
    fragment: MainFragment,
) {
    // repeatOnLifecycle cancels the block when the owner drops below STARTED and suspends until
    // the owner is destroyed.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { // collect only while started
        flow.cancellable().collect(ZoneModelCollector(fragment)) // zone model collection
    }
}
