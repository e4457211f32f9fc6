package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleOwner.`BrowserFragment$init$$inlined$collectLifecycleAware$5`(
    unboundFlow: Flow<Boolean>,
    fragment: BrowserFragment
) = repeatOnLifecycle(Lifecycle.State.STARTED) {
    // The collection is restarted whenever the owner returns to STARTED.
    `BrowserFragment$init$$inlined$collectLifecycleAware$5$1`(unboundFlow, fragment)
}
