package com.torbelix.android.utils.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

/**
 * Collects this [Flow] in the lifecycle scope of [owner], only while [owner] is at least
 * [Lifecycle.State.STARTED]. The flow is made [cancellable] before collection.
 *
 * Returns the launched [Job], which lets the caller cancel the collection explicitly.
 */
inline fun <T> Flow<T>.collectLifecycleAware(
    owner: LifecycleOwner,
    crossinline onCollect: suspend (T) -> Unit,
): Job =
    owner.lifecycleScope.launch {
        // Collection is cancelled when the owner drops below STARTED and restarts afresh on
        // return, so a cold flow re-emits from the beginning each time.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            cancellable().collect { onCollect(it) }
        }
    }
