package com.torbelix.android.utils

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Provided a Flow, collect it as a state while the lifecycle is at least STARTED.
 * The parameters passed are similar to the Flow.collectAsState() parameters.
 */
@JvmOverloads
@Composable
fun <T : R, R> Flow<T>.collectAsStateLifecycleAware(
    initial: R,
    context: CoroutineContext = EmptyCoroutineContext
): State<R> = rememberFlow(this).collectAsState(initial, context)

/**
 * Uses the current value as the initial state, so the first frame shows it without waiting.
 */
@Composable
@SuppressLint("StateFlowValueCalledInComposition")
fun <T> StateFlow<T>.collectAsStateLifecycleAware(
    context: CoroutineContext = EmptyCoroutineContext
): State<T> = collectAsStateLifecycleAware(value, context)

/**
 * Collect the first value of the flow whenever the owner's lifecycle is at least STARTED.
 */
inline fun <T> Flow<T>.collectOnceLifecycleAware(
    owner: LifecycleOwner,
    crossinline onCollect: suspend (value: T) -> Unit
): Job = owner.lifecycleScope.launch {
    // Restarts on every return to STARTED, so onCollect may run once per start and be cancelled
    // mid-call.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Stops after the first value; a flow that never emits waits until the lifecycle drops
        // below STARTED.
        take(1).collect { onCollect(it) }
    }
}

/**
 * Filter the flow you're given by the lifecycle of the Composable.
 */
@Composable
fun <T> rememberFlow(
    flow: Flow<T>,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
): Flow<T> {
    // Keyed on flow and owner so recomposition reuses the wrapped flow and collection is not
    // restarted.
    return remember(flow, lifecycleOwner) {
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    }
}
