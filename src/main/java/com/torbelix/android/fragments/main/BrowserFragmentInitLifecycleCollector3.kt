/*
 * Runs the given collector function on the flow each time the owner's lifecycle reaches STARTED.
 * repeatOnLifecycle cancels that run when the lifecycle falls below STARTED, and it suspends until
 * the owner is destroyed.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleOwner.`BrowserFragment$init$$inlined$collectLifecycleAware$3`(
    unboundFlow: Flow<Boolean>,
    fragment: BrowserFragment
) = repeatOnLifecycle(Lifecycle.State.STARTED) {
    `BrowserFragment$init$$inlined$collectLifecycleAware$3$1`(unboundFlow, fragment)
}
