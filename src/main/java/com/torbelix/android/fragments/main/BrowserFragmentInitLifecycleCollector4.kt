package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects only while the owner is at least STARTED. The block restarts on every return to STARTED
 * and is cancelled below it.
 */
suspend fun LifecycleOwner.`BrowserFragment$init$$inlined$collectLifecycleAware$4`(
    unboundFlow: Flow<Boolean>,
    fragment: BrowserFragment
) = repeatOnLifecycle(Lifecycle.State.STARTED) {
    `BrowserFragment$init$$inlined$collectLifecycleAware$4$1`(unboundFlow, fragment)
}
