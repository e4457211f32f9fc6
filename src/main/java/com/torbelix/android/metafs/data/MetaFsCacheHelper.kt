/*
 * Forwards cache-database operations to the static MetaCacheBackend and keeps no state of its own,
 * so close has nothing to release. init must run before the rest: it passes the key from getKey to
 * the backend. reKey swaps that key later. Zone and tab ids are turned into "zone_<id>" and
 * "addr_<id>" strings before they reach the backend. Result codes are only logged through
 * getErrorName and are never returned, so callers cannot see a failure.
 */
package com.torbelix.android.metafs.data

import android.content.Context
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils
import com.torbelix.chromium.cache.MetaCacheBackend

class MetaFsCacheHelper : AMetaFsHelper("cache") {
	companion object;

	///////////////////////////////////////////////////////////////////////////
	// Misc.
	///////////////////////////////////////////////////////////////////////////

	override fun close() {}

	/**
	 * Both keys go straight to the backend. The returned code only reaches the log.
	 */
	override fun reKey(oldKey: String, newKey: String) {
		val err = MetaCacheBackend.reKeyCacheDb(oldKey, newKey)
		Logger.METAFS.i { "changing key of $dbName: ${getErrorName(err)}" }
	}

	/**
	 * Synchronized so that concurrent calls on this instance do not interleave. There is no guard
	 * against a second call, and each call sets the key again.
	 */
	@Synchronized
	fun init(context: Context) {
		val dbKey = getKey(context)
		Logger.METAFS.i { "initializing $dbName" }
		val err = MetaCacheBackend.setCacheDbKey(dbKey)
		Logger.METAFS.i { "initialized $dbName: ${getErrorName(err)}" }
	}

	fun isCacheEnabled(): Boolean {
		return MetaCacheBackend.isCacheEnabled()
	}

	fun enableCache(enabled: Boolean) {
		MetaCacheBackend.enableCache(enabled)
	}

	///////////////////////////////////////////////////////////////////////////
	// Cache
	///////////////////////////////////////////////////////////////////////////

	fun pageLoadStarted(url: String?) {
		MetaCacheBackend.pageLoadStarted(url)
	}

	fun pageLoadEnded(url: String?) {
		MetaCacheBackend.pageLoadEnded(url)
	}

	fun clearZoneCache(zoneId: Long) {
		// This is the only method in this class that asserts it is on a background thread; the
		// others run on whatever thread calls them.
		TentaUtils.assertBackgroundThread("MetaFsCacheHelper methods should be called from a background thread!")

		Logger.METAFS.i { "clearing cache for zone $zoneId" }
		// Zone 7 becomes "zone_7". This is the same format the cookie helper uses in setZone and
		// nukeZone.
		val err = MetaCacheBackend.clearZoneCache("zone_$zoneId")
		Logger.METAFS.i { "cleared cache for zone $zoneId: ${getErrorName(err)}" }
	}

	fun nukeUrlDomain(url: String?) {
		MetaCacheBackend.nukeUrlDomain(url)
	}

	fun grind() {
		Logger.METAFS.i { "grinding cache started" }
		val err = MetaCacheBackend.grindCache()
		Logger.METAFS.i { "grind cache result: ${getErrorName(err)}" }
	}

	fun setActiveTab(zoneId: Long, tabId: Long) {
		Logger.METAFS.i { "setting active tab to zone $zoneId" }
		// Zone 3 and tab 12 are sent as "zone_3" and "addr_12".
		val err = MetaCacheBackend.setActiveTab("zone_$zoneId", "addr_$tabId")
		Logger.METAFS.i { "set active tab to zone $zoneId: ${getErrorName(err)}" }
	}
}
