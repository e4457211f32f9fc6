/*
 * Chooses a split by mapping the client to a status key and scanning the splits for it.
 * getActiveSplit matches once against the client manager's current client. loadActiveSplit instead
 * returns a flow that matches again on every client emission, using this factory's key function.
 */
package com.torbelix.android.foreground.cards

import android.content.Context
import com.torbelix.android.client.model.Client
import com.torbelix.android.client.model.retrieveClientManager
import com.torbelix.android.utils.Logger
import kotlinx.coroutines.flow.Flow
import org.apache.commons.lang3.ArrayUtils
import java.util.Arrays

class UserSplitFactory : SplitFactory<Client> {

    override fun getActiveSplit(context: Context, splits: ArrayList<Split>): Split? {
        val splitKey = getSplitKey(context, retrieveClientManager().client)
        Logger.debug { "split key to match is %s".format(splitKey) }
        var matchedSplit: Split? = null
        splits.filterNotNull().forEach { split: Split ->
            Logger.verbose { "checking %s in %s".format(splitKey, Arrays.toString(split.splitKeys)) }
            try {
                // A direct match returns from the whole function out of the forEach. Otherwise the
                // last split listing "default" is kept.
                matchedSplit =
                    if (ArrayUtils.contains(split.splitKeys, splitKey)) return split
                    else if (ArrayUtils.contains(split.splitKeys, "default")) split
                    else matchedSplit
            } catch (e: Exception) {
                Logger.error { e }
            }
        }
        return matchedSplit
    }

    override fun loadActiveSplit(context: Context, splits: ArrayList<Split>): Flow<Split?> =
        ActiveSplitFlow(
            retrieveClientManager().clientFlow,
            this,
            context,
            splits,
        )

    /**
     * The checks run in order, so an active client is "pro" even if it also has a reward. Null
     * clients and guests both give "guest".
     */
    override fun getSplitKey(context: Context, data: Client?) =
        if (data == null) "guest"
        else if (data.isActive) "pro"
        else if (data.hasActiveReward) "rewarded"
        else if (!data.isGuest) "member"
        else "guest"
}
