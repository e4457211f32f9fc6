package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

internal suspend fun collectLifecycleAware(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<Boolean>,
    fragment: UpsellFragment
) {
    // Collection is cancelled when the owner drops below STARTED and restarts fresh on the next
    // start.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.cancellable().collect(UpsellFlowCollector(fragment))
    }
}
