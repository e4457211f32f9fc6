/*
 * Classifies each start as a clean install or an update. It compares the version codes stored in
 * the default shared preferences with this build's code and then writes the install and update
 * records back. In the app process, missing preference entries fall back to the current version
 * and time. Other processes get fixed values without reading or writing preferences. Every val
 * must be assigned on both branches of init.
 */
package com.avast.android.core.app

import android.content.Context
import androidx.preference.PreferenceManager
import com.avast.android.utils.app.AppId
import com.avast.android.utils.app.DeviceId
import com.avast.android.utils.app.IsAppProcess
import java.util.Date

class AppInfo(
    @DeviceId val deviceId: String,
    @AppId val appId: String,
    context: Context,
    @IsAppProcess isAppProcess: Boolean
) {

    companion object KEYS {
        // preference keys
        const val KEY_APPID = "ASB.AppInfo.appId"
        const val KEY_SAVED_APP_VERSION = "tenta.saved_app_version"
        const val KEY_INSTALL_VERSION = "ASB.AppInfo.installVersion"
        const val KEY_INSTALL_TIME = "ASB.AppInfo.installTime"
        const val KEY_UPDATE_VERSION = "ASB.AppInfo.lastUpdateVersion"
        const val KEY_UPDATE_TIME = "ASB.AppInfo.lastUpdateTime"
    }

    val supportUpgrade: Boolean // saved app version differs from the current one
	val update: Boolean // current version is newer than the last recorded update version
    val clean: Boolean // new installation
    val installVersion: Int
    val installTime: Date
    val lastUpdateVersion: Int
    val lastUpdateTime: Date

	init {

		val current = System.currentTimeMillis()
		// version code of this build
		val previous = 4520

		if (isAppProcess) {
			val prefs = PreferenceManager.getDefaultSharedPreferences(context)

			val lastSavedAppVersion = prefs.getInt(KEY_SAVED_APP_VERSION, previous)

			val savedVersion = lastSavedAppVersion
			val updateVersion = prefs.getInt(KEY_UPDATE_VERSION, savedVersion)

			// With no saved entry the default equals previous, so this is true only when a
			// differing version was stored.
			supportUpgrade = lastSavedAppVersion != previous
			// For example, a stored update version of 4510 against 4520 gives true. On a fresh
			// install the fallback chain ends at 4520, which gives false.
			update = previous > updateVersion
			// True only when no update was detected and no install version has ever been stored.
			clean = (update || prefs.contains(KEY_INSTALL_VERSION)).not() // if marked as an update, it's not a first run

			installVersion = prefs.getInt(KEY_INSTALL_VERSION, previous)
			installTime = Date(prefs.getLong(KEY_INSTALL_TIME, current))
			lastUpdateVersion = previous
			// An update stamps the time as now; otherwise the stored time is kept, falling back to
			// now on a first run.
			lastUpdateTime = if (update) { Date(current) } else { Date(prefs.getLong(KEY_UPDATE_TIME, current)) }
			// persist install and update info
			PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putString(KEYS.KEY_APPID, appId)
				.putInt(KEYS.KEY_INSTALL_VERSION, installVersion)
				.putLong(KEYS.KEY_INSTALL_TIME, installTime.time)
				.putInt(KEYS.KEY_UPDATE_VERSION, lastUpdateVersion)
				.putLong(KEYS.KEY_UPDATE_TIME, lastUpdateTime.time)
				.apply()

		} else {
			supportUpgrade = false
			update = false
			clean = true
			installVersion = -1
			installTime = Date(current)
			lastUpdateVersion = -1
			lastUpdateTime = Date(current)
		}
	}

	override fun toString(): String {
		return "appId: $appId, clean: $clean, install: $installVersion ($installTime), update: $update, $lastUpdateVersion($lastUpdateTime)"
	}
}
