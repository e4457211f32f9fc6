/*
 * Runs the zone-model flow through a ZoneModelCollector only while the owner is at least STARTED,
 * restarting collection each time it returns there.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.torbelix.android.repo.main.models.ZoneModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

suspend fun collectZoneModels(owner: LifecycleOwner, flow: Flow<ZoneModel>,
    fragment: ZoneCardFragment) {
    owner.repeatOnLifecycle(
        Lifecycle.State.STARTED) {
        // cancellable() checks for cancellation at each emission, so dropping below STARTED ends
        // collection promptly.
        flow.cancellable().collect(ZoneModelCollector(fragment))
    }
}
