/*
 * Implements the available web shield manager: it creates one WebShieldAgentImpl and, from
 * construction on, ties the agent's open or closed state to the boolean values emitted by the
 * WebShieldState flow. Collection runs only while the process lifecycle is at least STARTED, and
 * each emitted value opens (true) or closes (false) the agent.
 */
package com.torbelix.android.webshield

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class WebShieldManagerImpl (
    @ApplicationContext context: Context,
    override val state: WebShieldState
): WebShieldManager {
    override val available: Boolean = true
    override val agent: WebShieldAgentImpl? = if (available) WebShieldAgentImpl(context) else null
    override val paidFeature: Boolean
        get() = false

    /** watch for state changes and open/close agent accordingly, when module is present */
    init {
        if (available) {
            val flow = state.flow
            with(ProcessLifecycleOwner.get()) {
                lifecycleScope.launch {
                    // Leaving STARTED cancels collection without closing the agent; collection
                    // starts over when the process is started again.
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        flow.cancellable().collect { enabled ->
                            withContext(Dispatchers.IO) {
                                agent?.apply {
                                    if (enabled) openAgent()
                                    else closeAgent()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
