/*
 * Maps each incoming client to a split and passes the result on. The factory turns the client into
 * a key, and the split list is scanned in order. The first split listing that key is emitted,
 * otherwise the last split listing "default", otherwise null.
 */
package com.torbelix.android.foreground.cards

import android.content.Context
import com.torbelix.android.client.model.Client
import com.torbelix.android.utils.Logger
import kotlinx.coroutines.flow.FlowCollector
import org.apache.commons.lang3.ArrayUtils
import java.util.Arrays

class ActiveSplitCollector(
    private val collector: FlowCollector<Split?>,
    private val factory: UserSplitFactory,
    private val context: Context,
    private val splits: ArrayList<Split>,
) : FlowCollector<Client?> {
    override suspend fun emit(value: Client?) {
        val splitKey = factory.getSplitKey(context, value)
        Logger.debug { "split key to match is %s".format(splitKey) }
        var matchedSplit: Split? = null
        for (split in splits.filterNotNull()) {
            Logger.verbose { "checking %s in %s".format(splitKey, Arrays.toString(split.splitKeys)) }
            try {
                // an exact key match wins over any "default" split
                if (ArrayUtils.contains(split.splitKeys, splitKey)) {
                    matchedSplit = split
                    break
                }
                // Later "default" splits overwrite earlier ones, so with two default splits the
                // second is kept unless an exact match breaks out first.
                if (ArrayUtils.contains(split.splitKeys, "default")) matchedSplit = split
            } catch (e: Exception) {
                Logger.error { e }
            }
        }
        collector.emit(matchedSplit)
    }
}
