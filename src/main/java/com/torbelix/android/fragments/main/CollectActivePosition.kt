/*
 * Feeds the active-position flow to the fragment while the owner is at least STARTED, cancelling
 * below that state and restarting collection on return.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

suspend fun collectActivePosition(owner: LifecycleOwner, flow: Flow<Int?>,
    fragment: ZoneCardFragment) {
    owner.repeatOnLifecycle(
        Lifecycle.State.STARTED) { flow.cancellable().collect(ActivePositionCollector(fragment)) }
}
