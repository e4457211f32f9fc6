/*
 * Holds the preset's compile-time feature flags and default values, plus the search engines, DNS
 * types and statistics types on offer; the three collections are built once, when the object is
 * first accessed.
 */
package com.torbelix.android.repo.main

import com.torbelix.android.dns.DnsType
import com.torbelix.android.privacystatistics.StatType
import com.torbelix.android.repo.main.models.SearchEngine

object SecurityPresetDefaults {
    const val APP_NAME = "Demo Privacy Navigator"
    const val SEARCH_SUGGESTIONS_AVAILABLE = true
    const val UPGRADE_AVAILABLE = true
    const val PASSWORD_MANAGER_AVAILABLE = true
    const val ENCRYPTED_CACHE_AVAILABLE = true
    const val PIN_LOCK_AVAILABLE = true
    const val CUSTOM_MODE_AVAILABLE = true
    const val DEFAULT_SEARCHENGINE_ID = 1L
    const val DEFAULT_DNS_ID = 6L
    const val DEFAULT_ADBLOCK_PROFILE = 2
    const val DEFAULT_VPN_ON = false
    const val DEFAULT_DELETETABS_ON = false
    const val DEFAULT_NOTRACK_ON = true
    const val Y_CAMPAIGN_ID = "YOUR_CAMPAIGN_ID"
    /**
     * Starts with "&", so it is appended after an existing query parameter and cannot begin a
     * query string.
     */
    const val GOOGLE_SEARCH_CLIENT_ATTR = "&client=YOUR_CLIENT_ID"
    val DEFAULT_SEARCHENGINE = SearchEngine.GOOGLE
    val AVAILABLE_SEARCH_ENGINES = arrayOf(
        SearchEngine.GOOGLE, SearchEngine.YAHOO,
        SearchEngine.BING, SearchEngine.DUCKDUCKGO, SearchEngine.AMAZON, SearchEngine.EBAY,
        SearchEngine.VIMEO, SearchEngine.IMDB, SearchEngine.WIKIPEDIA,
        SearchEngine.YOUTUBE,
        SearchEngine.STARTPAGE,
        SearchEngine.SEZNAM
    )
    /**
     * Every DnsType constant is included, in declaration order.
     */
    val AVAILABLE_DNSES = DnsType.values()
    /**
     * Keeps only the StatType entries whose available flag is true, in declaration order.
     */
    val AVAILABLE_STATS: List<StatType> = StatType.values().filter { it.available }
}
