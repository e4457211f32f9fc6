/*
 * Wraps one XWalkCookieManager that init creates and keys with the result of getKey. Every other
 * method reads that field into a local first. If init has not run yet, it logs a breadcrumb to
 * Crashlytics and returns without doing anything, so calls before init are silently dropped. Zone
 * ids are sent to the manager as "zone_<id>" strings.
 */
package com.torbelix.android.metafs.data

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.utils.Logger
import com.torbelix.xwalk.refactor.XWalkCookieManager

class MetaFsCookieHelper : AMetaFsHelper("cookies") {
	/**
	 * Stays null until init runs. Each init call replaces it with a new manager.
	 */
	private var cookieManager: XWalkCookieManager? = null

	///////////////////////////////////////////////////////////////////////////
	// Misc.
	///////////////////////////////////////////////////////////////////////////

	override fun close() {}

	@Synchronized
	fun init(context: Context) {
		// A new manager is built on every call, and any earlier one is discarded.
		cookieManager = XWalkCookieManager()
		val dbKey = getKey(context)
		Logger.METAFS.i { "initializing $dbName" }
		cookieManager!!.setDbKey(dbKey)
		Logger.METAFS.i { "initialized $dbName" }
	}

	override fun reKey(oldKey: String, newKey: String) {
		// Copying the field to a local lets the null check smart-cast. The field is a var that
		// init can reassign from another thread between the check and the use.
		val cookieManager = cookieManager
		if (cookieManager == null) {
			FirebaseCrashlytics.getInstance().log("cookie manager is null (reKey)")
			Logger.METAFS.i { "null cookie manager" }
			return
		}
		// The result code is only logged.
		val err = cookieManager.rekeyDb(oldKey, newKey)
		Logger.METAFS.i { "changing key of $dbName: ${getErrorName(err)}" }
	}

	fun reset() {
		Logger.METAFS.i { "resetting" }
		val cookieManager = cookieManager
		if (cookieManager == null) {
			FirebaseCrashlytics.getInstance().log("cookie manager is null (reset)")
			Logger.METAFS.i { "null cookie manager" }
			return
		}
		cookieManager.reset()
	}

	///////////////////////////////////////////////////////////////////////////
	// Cookies
	///////////////////////////////////////////////////////////////////////////

	fun pageLoadStarted(url: String?) {
		val cookieManager = cookieManager
		if (cookieManager == null) {
			FirebaseCrashlytics.getInstance().log("cookie manager is null (pageLoadStarted)")
			// Unlike reKey and reset, the null paths from here on write only to Crashlytics and
			// not to the local log.
			return
		}
		Logger.METAFS.i { "url=$url" }
		cookieManager.pageLoadStarted(url)
	}

	fun setZone(zoneId: Long) {
		val cookieManager = cookieManager
		if (cookieManager == null) {
			FirebaseCrashlytics.getInstance().log("cookie manager is null (setZone)")
			return
		}
		Logger.METAFS.i { "zone_id=$zoneId" }
		// Zone 5 is sent as "zone_5".
		cookieManager.setZone("zone_$zoneId")
	}

	fun nukeDomain(domain: String?) {
		val cookieManager = cookieManager
		if (cookieManager == null) {
			FirebaseCrashlytics.getInstance().log("cookie manager is null (nukeDomain)")
			return
		}
		cookieManager.nukeDomain(domain)
	}

	fun nukeZone(zoneId: Long) {
		val cookieManager = cookieManager
		if (cookieManager == null) {
			FirebaseCrashlytics.getInstance().log("cookie manager is null (nukeZone)")
			return
		}
		Logger.METAFS.i { "clearing cookies for zone $zoneId" }
		cookieManager.clearZoneCookies("zone_$zoneId")
		Logger.METAFS.i { "cleared cookies for zone $zoneId" }
	}
}
