/*
 * Debounces callbacks: content gets a manager whose processEvent queues lambdas into a remembered
 * flow, and a collector runs the latest one after 50 ms without new events.
 */
package com.torbelix.android.composables.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce

@Composable
@Suppress("unused")
@FlowPreview
fun <T> multipleEventsCutter(content: @Composable (MultipleEventsCutterManager) -> T): T =
    remember {
        // DROP_OLDEST with one extra slot keeps tryEmit from suspending or failing; newer events
        // displace pending ones.
        MutableSharedFlow<() -> Unit>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }.let { events ->
        val result = content(object : MultipleEventsCutterManager {

            override fun processEvent(event: () -> Unit) {
                events.tryEmit(event)
            }
        })

        LaunchedEffect(true) {
            events
                .debounce(50)
                .collect { it() }
        }

        result
    }
