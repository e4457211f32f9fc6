/*
 * Feature flag for web search suggestions, always available and free, also holding a per-zone
 * preference key.
 */
package com.torbelix.android.feature

import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals

/**
 * Web search suggestions
 */
object SearchSuggestionsManager : BrowserFeature {
    override val available = true
    override val paidFeature = false

    /**
     * Boolean database-backed key template whose integer placeholder is filled per zone, so
     * formatting with 3 yields zone.3.show_search_suggestions.
     */
    @DataManager.Pref(back = PrefLiterals.Backing.DATABASE, type = DataManager.Pref.Type.BOOL)
    val ZONE_SHOW_SEARCH_SUGGESTIONS = "zone.%1\$d.show_search_suggestions"
}
