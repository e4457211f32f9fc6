/*
 * Collects the status-bar flow only while the owner is at least STARTED, restarting each time it
 * returns to STARTED and cancelling when it drops below.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleOwner.collectStatusbarWhileStarted(
    unboundFlow: Flow<Boolean>,
    fragment: BrowserFragment
) = repeatOnLifecycle(Lifecycle.State.STARTED) {
    collectStatusbar(unboundFlow, fragment)
}
