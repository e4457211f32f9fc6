package com.torbelix.android.foreground.cards

import android.content.Context
import com.torbelix.android.client.model.retrieveClientManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.apache.commons.lang3.ArrayUtils
import java.util.Arrays
import java.util.Locale

/**
 * Implementation of a LocaleSplitFactory.
 * It provides for getting splits based on locale information.
 *
 * * A split key (String) will be generated based on the current
 * Locale language tag, e.g. "en-US" or "zh-CN" and returned as is.
 *
 * * Optional secondary match strategies will be attemped
 * for currently non-precedente default splits:
 *   1. fallback to 'language only' wildcard matches, e.g. "en"
 *   2. fallback to 'default' wildcard matches
 */
class LocaleSplitFactory : SplitFactory<Locale> {

    /**
     * The priority order is as follows. An exact language tag match returns at once. Otherwise the
     * last split listing the bare language wins. Failing that, the last split listing "default"
     * wins, and with no match the result is null.
     */
    override fun getActiveSplit(context: Context, splits: ArrayList<Split>) : Split? {
        // get locale
        val locale = Locale.getDefault()
        val splitKey = getSplitKey(context, locale)
        val language = locale.language
        val splitKeyLog = { "split key to match is $splitKey ($language)" }

        // find suitable split
        var secondPriority: Split? = null
        var thirdPriority: Split? = null
        splits.filterNotNull().forEach { split ->
            val checkLog = { "checking $splitKey in ${Arrays.toString(split.splitKeys)}" }
            // An exception while checking one split skips only that split, and the search
            // continues.
            try {
                if (ArrayUtils.contains(split.splitKeys, splitKey)) {
                    // return the split that matches the full locale comparison
                    return split
                }

                // look for secondary and tertiary matches
                // OPTIMIZE by processing ordered in best to worst priority?
                if (ArrayUtils.contains(split.splitKeys, "default")) {
                    // Later matches overwrite earlier ones, so for the fallbacks the last matching
                    // split in list order wins.
                    thirdPriority = split
                }
                if (ArrayUtils.contains(split.splitKeys, language)) {
                    secondPriority = split
                }
            } catch (e: Exception) {
                val errorLog = { e }
            }
        }

        // TODO  build more scoring factors into this, or even allow plugins
        return if (secondPriority != null) {
            secondPriority
        } else thirdPriority

        // return null if no match found
    }

    /**
     * This runs the same matching as getActiveSplit on every client emission. distinctUntilChanged
     * drops repeated results, so collectors only see a changed split.
     */
    override fun loadActiveSplit(context: Context, splits: ArrayList<Split>): Flow<Split?> {
        return retrieveClientManager().clientFlow.map {
            // get locale
            val locale = Locale.getDefault()
            val splitKey = getSplitKey(context, locale)
            val language = locale.language
            val splitKeyLog = { "split key to match is $splitKey ($language)" }

            // find suitable split
            var secondPriority: Split? = null
            var thirdPriority: Split? = null
            splits.filterNotNull().forEach { split ->
                val checkLog = { "checking $splitKey in ${Arrays.toString(split.splitKeys)}" }
                try {
                    if (ArrayUtils.contains(split.splitKeys, splitKey)) {
                        // return the split that matches the full locale comparison
                        return@map split
                    }

                    // look for secondary and tertiary matches
                    // MAYBE processing input splits structured by priority instead?
                    if (ArrayUtils.contains(split.splitKeys, "default")) {
                        thirdPriority = split
                    }
                    if (ArrayUtils.contains(split.splitKeys, language)) {
                        secondPriority = split
                    }
                } catch (e: Exception) {
                    val errorLog = { e }
                }
            }
            // TODO  build more scoring factors into this, or even allow plugins
            when {
                (secondPriority != null) -> secondPriority
                else -> thirdPriority
            }
        }
            .distinctUntilChanged()
    }

    /**
     * A null locale falls back to the US tag "en-US". Callers here always pass a locale, so the
     * fallback does not apply to them.
     */
    override fun getSplitKey(context: Context, data: Locale?): String {
        return data?.toLanguageTag() ?: Locale.US.toLanguageTag()
    }

}
