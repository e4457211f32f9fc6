/*
 * Forwards zone changes to the fragment only while the owner is at least STARTED.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.repo.main.models.ZoneModel
import kotlinx.coroutines.flow.Flow

suspend fun collectZoneChangesLifecycle(owner: LifecycleOwner, flow: Flow<ZoneModel>, fragment: HomeFragment) {
    // Collection starts over on each return to STARTED.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectZoneChanges(flow, fragment)
    }
}
