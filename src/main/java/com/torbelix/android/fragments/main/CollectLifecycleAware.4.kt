package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.torbelix.android.repo.main.models.ZoneModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

/**
 * Suspends until the owner is destroyed, so launch it in its own coroutine.
 */
suspend fun collectLifecycleAware(owner: LifecycleOwner, flow: Flow<ZoneModel?>) {
    // Collection runs only while STARTED and restarts on each return to STARTED.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // cancellable() makes emissions stop promptly once the lifecycle drops below STARTED.
        flow.cancellable().collect(CreateZoneCollector())
    }
}
