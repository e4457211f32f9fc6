/*
 * Gives the mobile bookmarks folder id, parses id strings, and lists favicons not yet cached.
 */
package com.torbelix.android.sync.repo

import com.torbelix.android.favicons.FaviconEntity

interface BookmarkSyncRepository {
	var mobileBookmarksFolderId : Long
	fun idStringToId(idString: String): Long?
	fun getUncachedFavicons(): List<FaviconEntity>
}
