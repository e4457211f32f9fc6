/*
 * Wraps a client flow so that collecting it yields the active split. Each collection subscribes to
 * the source and sends every client through a new ActiveSplitCollector, which is bound to the
 * downstream collector and the same factory and splits.
 */
package com.torbelix.android.foreground.cards

import android.content.Context
import com.torbelix.android.client.model.Client
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveSplitFlow(
    private val source: Flow<Client?>,
    private val factory: UserSplitFactory,
    private val context: Context,
    private val splits: ArrayList<Split>,
) : Flow<Split?> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Split?>) {
        return source.collect(
            ActiveSplitCollector(
                collector,
                factory,
                context,
                splits
            )
        )
    }
}
