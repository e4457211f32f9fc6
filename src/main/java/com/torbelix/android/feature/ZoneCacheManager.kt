/*
 * Always available, free feature flag holding the per-zone cache preference key.
 */
package com.torbelix.android.feature

import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals

object ZoneCacheManager : BrowserFeature {
    override val available = true
    override val paidFeature = false

    /**
     * Boolean database-backed key template, e.g. formatting with 5 gives zone.5.use_cache.
     */
    @DataManager.Pref(back = PrefLiterals.Backing.DATABASE, type = DataManager.Pref.Type.BOOL)
    val ZONE_USE_CACHE = "zone.%1\$d.use_cache"
}
