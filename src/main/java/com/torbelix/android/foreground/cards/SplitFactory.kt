package com.torbelix.android.foreground.cards

import android.content.Context
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow

/**
 * D is the data each implementation reads to derive a split key. SplitType holds factories as
 * SplitFactory<*>, so it calls only the methods that take no D.
 */
interface SplitFactory<D> {

    companion object {
        /**
         * Key name shared by every implementation.
         */
        const val DEFAULT = "default"
    }

    /**
     * Derives split key to apply for this split factory type and given data.
     *
     * @param context context of the current call
     * @param data arbitrary data defining the split
     * @return key identifying the split
     */
    fun getSplitKey(context: Context, data: D?): String?

    /**
     * Method used when calling from blocking thread.
     *
     * @param context context of the current call
     * @param splits all available splits
     * @return the best matching split for application from [splits]
     */
    fun getActiveSplit(context: Context, splits: ArrayList<Split>): Split?

    /**
     * Loads active split using this split factory logic in a flow - using this gives the implementation
     * more control over execution parameters with the flow, but can just as well be blocking.
     *
     * @param context context of the current call
     * @param splits all available splits
     * @return flow emitting the best matching split for application from [splits] at the end
     */
    fun loadActiveSplit(context: Context, splits: ArrayList<Split>): Flow<Split?>
}
