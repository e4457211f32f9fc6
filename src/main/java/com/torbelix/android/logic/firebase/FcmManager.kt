/*
 * Holds the app's FCM on/off state and applies it on the sync thread, either subscribing through
 * MessagingService or stopping that service. It also stores FCM tokens and sends them out. The
 * companion keeps a single manager created by init(). enable() persists the switch and updates
 * that manager, and registerFCMToken(session, token) checks the switch and the session first. It
 * then asks Firebase for a token when none is given, otherwise it passes the token to the manager.
 * Before init(), isEnabled() is false and enable() only persists the preference.
 */
package com.torbelix.android.logic.firebase

import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessaging
import com.torbelix.android.client.model.Session
import com.torbelix.android.jobs.AuthOpRequest
import com.torbelix.android.messaging.MessagingService
import com.torbelix.android.repo.props.PrefPropsRepository
import com.torbelix.android.repo.utils.retrievePrefPropsRepository
import com.torbelix.android.utils.AppExecutor
import com.torbelix.android.utils.AuthOp
import com.torbelix.android.utils.Logger

class FcmManager private constructor(context: Context) {

	/**
	 * Mirrors the stored switch; when the switch was never written, it falls back to whether terms
	 * were accepted.
	 */
	private var enabled: Boolean

	init {
		val prefs = PreferenceManager.getDefaultSharedPreferences(context)
		// Example: switch never written and terms accepted gives true; switch written as false
		// gives false whatever the terms flag says.
		enabled = prefs.getBoolean("Tenta.Key.FCM.Enabled",
				prefs.getBoolean("Key.Splash.Init.TermsAccepted", false))
		// Applied at construction so Firebase messaging matches the stored switch from startup.
		enableFirebaseInternal(context, enabled)
	}

	/**
	 * Initialized after the init block, in declaration order; the init block does not read it.
	 */
	private val prefsRepository: PrefPropsRepository = retrievePrefPropsRepository(context)

	// Re-reads the stored FCM switch (falling back to terms acceptance) and applies it.
	private fun refresh(context: Context) {
		val prefs = PreferenceManager.getDefaultSharedPreferences(context)
		enabled = prefs.getBoolean("Tenta.Key.FCM.Enabled",
				prefs.getBoolean("Key.Splash.Init.TermsAccepted", false))
		enableFirebaseInternal(context, enabled)
	}

	/**
	 * Runs asynchronously, so the caller returns before the subscribe or stop happens; exceptions
	 * are logged, not propagated.
	 */
	fun enableFirebaseInternal(context: Context, enable: Boolean) {
		AppExecutor.launchOnSyncThread {
			try {
				if (enable) {
					MessagingService.subscribe("android")
				} else {
					context.stopService(Intent(context, MessagingService::class.java))
				}
				Logger.ANALYTICS.dv { "firebase FCM ${if (enable) "enabled" else " disabled"} -- ${FirebaseMessaging.getInstance()}" }
			} catch (e: Exception) {
				Logger.ANALYTICS.et { e }
			}
		}
	}

	/**
	 * Stores the token and sends it out (AuthOp FCM token).
	 */
	fun registerFCMToken(token: String) {
		apply {
				Logger.ANALYTICS.dv { "registering FCM token: $token" }
				// Stored before the send is queued, so the FCMToken getter returns it even before
				// the server answers.
				prefsRepository.set("Tenta.Key.FCM.Token", token)
				AppExecutor.launchOnMainThread {
					// Sent from the main thread; the response is only logged.
					AuthOpRequest.of(AuthOp.getFCM_TOKEM(), 0L).load(token).onFirst { response ->
						Logger.ANALYTICS.dv { "FCM token sent out, response: $response" }
					}
				}
		}
	}

	companion object {

		/**
		 * Null until init() runs; each init() call replaces it.
		 */
		internal var instance: FcmManager? = null

		fun isEnabled() = instance?.enabled ?: false

		fun enable(context: Context, enable: Boolean) {
			// Persisted first so that refresh() and any later init() read the new value, even when
			// no instance exists yet.
			PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("Tenta.Key.FCM.Enabled", enable).apply()
			Logger.ANALYTICS.dv { "FCM enabled: $enable" }
			instance?.let {
				with(it) {
					enabled = enable
					FirebaseMessaging.getInstance().isAutoInitEnabled = enable
					// SharedPreferences.apply() updates memory at once, so refresh() reads back
					// the value just written and reapplies it through enableFirebaseInternal.
					refresh(context)
					if (enable) {
						// Only on enabling, the current token is requested and handed to
						// FcmEnableCompleteListener.
						FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmEnableCompleteListener())
					}
				}
			}
			Logger.ANALYTICS.dv { "${if (enable) "enabling" else " disabling"} -- ${FirebaseMessaging.getInstance()}" }
		}

		@Synchronized
		fun init(context: Context) {
			// Repeated calls build a new manager, which rereads and reapplies the stored switch.
			instance = FcmManager(context)
			Logger.ANALYTICS.v { "initialized ${FirebaseMessaging.getInstance()}" }
		}

		@Synchronized
		fun setup() {
		}

		fun registerFCMToken(session: Session?, token: String? = null) {
			// A disabled switch and a missing session both log the same message.
			if (!isEnabled() || session == null) {
				Logger.ANALYTICS.dv { "skipping FCM token registration, not enabled!" }
				return
			}
			// A null or blank token such as "  " makes Firebase fetch the current one, handled by
			// FcmTokenCompleteListener.
			if (token == null || token.isBlank()) {
				FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenCompleteListener())
				return
			}
			// isEnabled() can only be true with a non-null instance, so this dereference follows
			// that check.
			instance!!.registerFCMToken(token)
		}

		@JvmStatic
		val FCMToken: String?
			get() = retrievePrefPropsRepository().getString("Tenta.Key.FCM.Token", "N/A")
	}
}
