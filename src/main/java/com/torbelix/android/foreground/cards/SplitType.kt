/*
 * Names the two split strategies and forwards active-split lookups to the SplitFactory that each
 * one holds.
 */
package com.torbelix.android.foreground.cards

import android.content.Context
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.flow.Flow

enum class SplitType(private val factory: SplitFactory<*>) {
    USER(UserSplitFactory()),
    LOCALE(LocaleSplitFactory());

    fun getActiveSplit(context: Context, splits: ArrayList<Split>): Split? = factory.getActiveSplit(context, splits)

    fun loadActiveSplit(context: Context, splits: ArrayList<Split>): Flow<Split?> = factory.loadActiveSplit(context, splits)

    companion object {
        // Upper-casing with Locale.ROOT makes the match case-insensitive; an unknown name makes
        // valueOf throw IllegalArgumentException.
        fun forName(name: String): SplitType = valueOf(name.uppercase(Locale.ROOT))
    }
}
