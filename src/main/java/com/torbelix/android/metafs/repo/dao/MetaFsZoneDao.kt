/*
 * Declares zone storage calls for favicons and tab snapshots. Two are suspend functions, while
 * saveFavicon and getDeleteTabsOnExitZoneIds block the caller.
 */
package com.torbelix.android.metafs.repo.dao

interface MetaFsZoneDao {

    suspend fun refreshFavicon(faviconId: Long, iconUrl: String, fileName: String, now: Long)

    suspend fun updateTabshot(tabId: Long, tabshot: String?)

    fun saveFavicon(tabId: Long, iconUrl: String, fileName: String, dayCount: Int): Boolean

    fun getDeleteTabsOnExitZoneIds(): List<Long>
}
