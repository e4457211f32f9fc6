/*
 * Feeds the tab-list flow into a TabListCollector for the fragment whenever the owner is at least
 * STARTED; the call suspends until the owner is destroyed.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.torbelix.android.repo.main.models.Tab

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

suspend fun collectTabs(owner: LifecycleOwner, flow: Flow<List<Tab?>>,
    fragment: ZoneCardFragment) {
    owner.repeatOnLifecycle(
        Lifecycle.State.STARTED) {
        flow.cancellable().collect(TabListCollector(fragment))
    }
}
