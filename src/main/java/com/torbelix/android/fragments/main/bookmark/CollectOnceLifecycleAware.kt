package com.torbelix.android.fragments.main.bookmark

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Collect one item from the flow each time the owner reaches the STARTED state.
 */
fun <T> LifecycleOwner.collectOnceLifecycleAware(flow: Flow<T>, collector: FlowCollector<T>) {
    // repeatOnLifecycle suspends until the owner is destroyed, so this coroutine lasts as long as
    // lifecycleScope.
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // take(1) stops after the first value. An empty flow delivers nothing until the next
            // STARTED.
            flow.take(1).collect(collector)
        }
    }
}
