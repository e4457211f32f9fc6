/*
 * Lists the remote-config keys, each paired with a tracker. The typed getters read Firebase Remote
 * Config. In tweaks mode, a preference named "dev-alpha." plus the key overrides the value, and
 * the remote value serves as its default. trackSupportedConfigs() runs only after terms are
 * accepted, and it passes each key's fetched string to that key's tracker. The companion's
 * trackConfig records an analytics event whenever a value changes. setMockedConfig() writes the
 * override preference.
 */
package com.torbelix.android.logic.firebase

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.torbelix.android.analytics.IT
import com.torbelix.android.repo.AppVM
import com.torbelix.android.utils.Logger
import org.apache.commons.lang3.StringUtils
import promo.PromoDeckConfigTracker
import tracking.DefaultConfigTracker

@Suppress("unused")
enum class RC(val key: String, val tracker: ConfigTracker) {

	PROMO_DECK("android_promo_deck", PromoDeckConfigTracker()),
	ACTIVE_TIERS("android_active_tiers"),
	ONBOARDING_VERSION("android_onboarding_version"),
	ONBOARDING_FORCE("android_onboarding_force"),
	UPSELL_VARIATION("android_upsell_variation"),
	USE_CACHE("android_mode_use_cache"),
	CENSORSHIP("platform_censorship_detection"),
	DOODLE("homescreen_doodle"),
	FORCED_PRO("forced_pro");

	interface ConfigTracker {

		/**
		 * Receives the preferences to track in, the remote key, and the fetched string.
		 */
		fun trackConfig(prefs: SharedPreferences, key: String, fetchedConfig: String?)
	}

	companion object {

		// Records an analytics event whenever the fetched value differs from the last tracked one.
		internal fun trackConfig(prefs: SharedPreferences, key: String, fetchedConfig: String?) {
			// The last tracked value lives under the key plus ".tracked", e.g.
			// "android_active_tiers.tracked".
			val trackedKey = "$key.tracked"
			val tracked = prefs.getString(trackedKey, null)
			Logger.ANALYTICS.dv(ConfigTrackingLog(key, fetchedConfig, tracked))
			// Comparison is null-safe: null against null counts as equal. Example: fetched "2"
			// with nothing tracked records an event and stores "2"; a later fetch of "2" does
			// nothing.
			if (!StringUtils.equals(fetchedConfig, tracked)) {
				retrieveAnalyticsManager(AppVM.app).record(IT.RC_FETCHED,
						params = mapOf("key" to key, "value" to StringUtils.defaultString(fetchedConfig, "[null]")))
				prefs.edit().putString(trackedKey, fetchedConfig).apply()
			}
		}

		/**
		 * Always returns null. Consent is read from AppVM.app's preferences, while tracked values
		 * go to the given context's preferences.
		 */
		fun trackSupportedConfigs(context: Context): Any? {
			val prefs = PreferenceManager.getDefaultSharedPreferences(AppVM.app)
			if (!prefs.getBoolean("Key.Splash.Init.TermsAccepted", false)) {
				Logger.ANALYTICS.dv { "not tracking fetched remote configs before user consent!" }
				return null
			}
			try {
				Logger.ANALYTICS.dv { "tracking fetched remote configs (user consent given)" }
				val config = FirebaseRemoteConfig.getInstance()
				val tdsPrefs = PreferenceManager.getDefaultSharedPreferences(context)
				// Walks every constant in declaration order; since the try wraps the whole loop,
				// one exception skips the remaining keys.
				values().forEach { key ->
					val fetched = config.getString(key.key)
					key.tracker.trackConfig(tdsPrefs, key.key, fetched)
				}
			} catch (e: Exception) {
				Logger.ANALYTICS.et { e }
			}
			return null
		}
	}

	val boolean: Boolean get() {
		val remote = FirebaseRemoteConfig.getInstance()
		val appVM = AppVM.app
		// Overrides are stored as strings, so each typed getter parses the override string instead
		// of using the remote value.
		return if (RemoteConfigManager.isUsingTweaks(appVM)) {
			// Any override other than "true" (case-insensitive), or a null one, reads as false.
			PreferenceManager.getDefaultSharedPreferences(appVM).getString("dev-alpha.$key",
					remote.getBoolean(key).toString()).toBoolean()
		} else {
			remote.getBoolean(key)
		}
	}

	val long: Long get() {
		val remote = FirebaseRemoteConfig.getInstance()
		val appVM = AppVM.app
		return if (RemoteConfigManager.isUsingTweaks(appVM)) {
			PreferenceManager.getDefaultSharedPreferences(appVM).getString("dev-alpha.$key",
					remote.getLong(key).toString())!!.toLong()
		} else {
			remote.getLong(key)
		}
	}

	val double: Double get() {
		val remote = FirebaseRemoteConfig.getInstance()
		val appVM = AppVM.app
		return if (RemoteConfigManager.isUsingTweaks(appVM)) {
			PreferenceManager.getDefaultSharedPreferences(appVM).getString("dev-alpha.$key",
					remote.getDouble(key).toString())!!.toDouble()
		} else {
			remote.getDouble(key)
		}
	}

	val string: String? get() {
		val remote = FirebaseRemoteConfig.getInstance()
		val appVM = AppVM.app
		return if (RemoteConfigManager.isUsingTweaks(appVM)) {
			// The override string is returned as stored, with the remote string as its default.
			PreferenceManager.getDefaultSharedPreferences(appVM).getString("dev-alpha.$key",
					remote.getString(key))
		} else {
			remote.getString(key)
		}
	}

	constructor(key: String): this(key, DefaultConfigTracker())

	fun setMockedConfig(config: String?) {
		val appVM = AppVM.app
		// Writes only when config is blank or tweaks mode is on; a null config removes the
		// override key, so the remote value applies again.
		if (StringUtils.isBlank(config) || RemoteConfigManager.isUsingTweaks(appVM)) {
			val prefs = PreferenceManager.getDefaultSharedPreferences(appVM)
			prefs.edit().putString("dev-alpha.$key", config).apply()
		}
	}
}
