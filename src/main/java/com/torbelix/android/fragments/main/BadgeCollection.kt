/*
 * Two suspend helpers pass badge-state flows to their collectors while the owner is at least
 * STARTED. repeatOnLifecycle cancels collection when the owner stops and collects again from the
 * start on each new start.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

suspend fun collectZoneBadge(
    owner: LifecycleOwner,
    flow: Flow<Int?>,
    base: BrowserFragmentBase
) = owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    flow.cancellable().collect(BadgeCountCollector(base))
}

suspend fun collectHomeBadge(
    owner: LifecycleOwner,
    flow: Flow<Boolean>,
    base: BrowserFragmentBase
) = owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    flow.cancellable().collect(HomeBadgeCollector(base))
}
