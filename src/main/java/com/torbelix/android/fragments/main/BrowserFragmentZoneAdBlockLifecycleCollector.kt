/*
 * Collects the zone adblock flow only while the owner is at least STARTED, restarting on each
 * return to STARTED and cancelling when it drops below.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleOwner.collectZoneAdBlockWhileStarted(
    unboundFlow: Flow<Boolean>,
    fragment: BrowserFragment
) = repeatOnLifecycle(Lifecycle.State.STARTED) {
    collectZoneAdBlock(unboundFlow, fragment)
}
