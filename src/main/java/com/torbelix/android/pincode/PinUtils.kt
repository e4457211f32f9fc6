package com.torbelix.android.pincode

import android.content.Context
import android.os.SystemClock
import androidx.biometric.BiometricManager
import androidx.preference.PreferenceManager
import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals
import kotlin.jvm.JvmStatic

object PinUtils
{
	// Preference key storing the moment authentication was blocked
	const val KEY_AUTH_BLOCKED = "Tenta.Key.AuthenticationBlocked"

	// Preference key referring to the PIN set by the user
	const val KEY_PIN = "Tenta.Key.Pin"

	// Preference key indicating whether the pin has been entered the current session
	const val KEY_PIN_CHECKED = "Tenta.KEY.Pin.Checked"

	// Written by setLeaveTimeStamp and compared against the lock timeout in shouldAskForPin.
	const val KEY_LEAVE_TIMESTAMP = "Tenta.KEY.Leave.TimeStamp"

	const val KEY_DEFAULTPIN = "Tenta.Key.Pin.Default"

	const val KEY_BIOMETRIC_DENIED = "Tenta.Key.FingerprintDenied"

	// Cleared by setPinChecked(true), so a forced check lasts until the next successful check.
	const val FORCE_CHECK_PIN = "Tenta.KEY.Pin.Force.Check"

	// Number of times that the authentication process can be attempted before blocking it
	const val MAX_AUTH_RETIRES = 5

	// 10 minutes block timespan
	const val BLOCK_TIMESPAN = 10 * 60000

	// Unlike usingDefaultPin, this ignores whether a PIN is actually stored.
	@JvmStatic
    fun defaultPinOn(context: Context): Boolean
	{
		val prefs = PreferenceManager.getDefaultSharedPreferences(context)
		return prefs != null && prefs.getBoolean(KEY_DEFAULTPIN, false)
	}

	@JvmStatic
    fun setLeaveTimeStamp(context: Context)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit()
			.putLong(KEY_LEAVE_TIMESTAMP, System.currentTimeMillis())
			.apply()
	}

	/**
	 * Update the key in the preferences indicating whether the PIN is already checked for the current session
	 */
	@JvmStatic
    fun setPinChecked(context: Context, isChecked: Boolean)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit()
			.putBoolean(KEY_PIN_CHECKED, isChecked)
			.apply()
		// A successful check also clears any pending forced check.
		if (isChecked)
			forcePinCheckNextTime(context, false)
	}

	/**
	 * @return true if the PIN has not been checked this session, the default PIN is not in use,
	 * and either no PIN is set, authentication is blocked, a check is forced or the lock
	 * timeout has passed since the app was left.
	 */
	@JvmStatic
    fun shouldAskForPin(context: Context): Boolean
	{
		// Check for one case which would always prevent us from asking, to avoid irrelevant things
		// like inspecting lots of prefs
		val prefs = PreferenceManager.getDefaultSharedPreferences(context)
		// A PIN already checked this session, or the default PIN, overrides every other condition,
		// including a block.
		if (prefs.getBoolean(KEY_PIN_CHECKED, false) || usingDefaultPin(context))
		{
			return false
		}

		// In cases where we might need to check for some conditions, collect some useful data
		var pinSet = false
		val prefs2 = PreferenceManager.getDefaultSharedPreferences(context)
		if (prefs2 != null)
		{
			val pin = prefs2.getString(KEY_PIN, null)
			// A stored PIN of length zero counts as not set.
			if (pin != null && !pin.isEmpty()) pinSet = true
		}

		// If the user never set up the PIN, or it is blocked or must be forced, nothing else to check
		if (!pinSet || isBlocked(context) || shouldForcePinCheck(context))
		{
			return true
		}

		val timeStampNow = System.currentTimeMillis()
		// If no leave time was stored, the difference is close to the current epoch time, so any
		// finite timeout is exceeded.
		val leaveTimeStamp = PreferenceManager.getDefaultSharedPreferences(context).getLong(KEY_LEAVE_TIMESTAMP, 10L)
		val prefs3 = PreferenceManager.getDefaultSharedPreferences(context)
		val dataManager = DataManager.of(PrefLiterals.Backing.SHAREDPREFS, context)
		// With no stored setting, the "3" branch applies.
		val strTimeoutSetting = dataManager.getValue(PrefLiterals.LOCK_TIMEOUT, PrefLiterals.LOCK_TIMEOUT_DEFAULT)

		val timeout: Long =
		when (strTimeoutSetting)
		{
			// -1 means any elapsed time of zero or more triggers the check.
			null -> -1L

			"1" -> 1000L * 60L

			"2" -> 1000L * 60L * 5L

			"3" ->
			{
				// Unlock when the device's screen is unlocked
				val phoneUnlockTime = prefs3.getLong("Tenta.KEY.PhoneUnlock", -1L)
				// The stored unlock time is consumed here, so a screen unlock triggers at most one
				// PIN check. Without a stored unlock time, MAX_VALUE means this call never asks.
				if (phoneUnlockTime >= 0L)
				{
					prefs3.edit().putLong("Tenta.KEY.PhoneUnlock", -1).apply()
					0L
				}
				else
				{
					Long.MAX_VALUE
				}
			}

			// The uptime, so only a leave since the last boot stays unlocked
			"4" -> SystemClock.elapsedRealtime()

			"5" -> Long.MAX_VALUE

			"0" -> 0L

			else -> 0L
		}

		// The comparison is strict, so a timeout of 0 still needs at least 1 ms since leaving.
		return (timeStampNow - leaveTimeStamp) > timeout
	}

	@JvmStatic
    fun usingDefaultPin(context: Context): Boolean
	{
		val prefs = PreferenceManager.getDefaultSharedPreferences(context)
		var pin: String? = null
		if (prefs != null)
		{
			pin = prefs.getString(KEY_PIN, null)
		}
		return (prefs != null
				&& prefs.getBoolean(KEY_DEFAULTPIN, false)
				&& pin != null
				&& pin.length > 0)
	}

	fun forcePinCheckNextTime(context: Context, shouldForceCheck: Boolean)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit()
			.putBoolean(FORCE_CHECK_PIN, shouldForceCheck)
			.apply()
	}

	fun getElapsedBlockTime(ctx: Context): Long
	{
		val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
		// With no block stored, the elapsed time is the full epoch time, which is far above
		// BLOCK_TIMESPAN.
		val blockedAt = prefs.getLong(KEY_AUTH_BLOCKED, 0L)
		return System.currentTimeMillis() - blockedAt
	}

	fun getRemainingBlockMinutes(ctx: Context): Long
	{
		// Integer division truncates. For example, 210000 ms elapsed gives (600000 - 210000) /
		// 60000 = 6, plus 1 = 7 minutes.
		return (BLOCK_TIMESPAN - getElapsedBlockTime(ctx)) / 60000 + 1 // Show +1 minute
	}

	fun isBiometricAvailable(context: Context): Boolean
	{
		return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
	}

	fun isBiometricDenied(context: Context): Boolean
	{
		val prefs = PreferenceManager.getDefaultSharedPreferences(context)
		return prefs != null && prefs.getBoolean(KEY_BIOMETRIC_DENIED, false)
	}

	fun isBlocked(ctx: Context): Boolean
	{
		// Once the block expires, the stored key is removed, so this check has a side effect.
		val blocked = getElapsedBlockTime (ctx) < BLOCK_TIMESPAN
		if (!blocked)
			PreferenceManager.getDefaultSharedPreferences(ctx).edit()
				.remove(KEY_AUTH_BLOCKED)
				.apply()
		return blocked
	}

	fun setBlocked(ctx: Context)
	{
		PreferenceManager.getDefaultSharedPreferences(ctx).edit()
			.putLong(KEY_AUTH_BLOCKED, System.currentTimeMillis())
			.apply()
	}

    /**
	 * Called whenever the screen is unlocked to store in Shared Preferences the last time
	 * this event took place so that [shouldAskForPin] can be aware of its execution.
	 * @param context activity context
	 * @param adjustment indicate how much time the current unlock timestamp should be adjusted before
	 * storing it.
	 */
	fun setScreenUnlocked(context: Context, adjustment: Int)
	{
		// adjustment is added in milliseconds and may be negative.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
			.putLong("Tenta.KEY.PhoneUnlock", System.currentTimeMillis() + adjustment)
			.apply()
	}

	/**
	 * Should we show the fingerprint step if the user has a fingerprint enrolled?
	 */
	fun shouldDisplayBiometricCheck(context: Context): Boolean
	{
		return (isBiometricAvailable(context) &&
				DataManager.of(PrefLiterals.Backing.SHAREDPREFS, context).getBoolean(PrefLiterals.BIOMETRIC_UNLOCK, PrefLiterals.BIOMETRIC_UNLOCK_DEFAULT))
	}

	/**
	 * Should we suggest the user enrolls a fingerprint?
	 *
	 * @return Returns true if biometrics are available on the device, biometric unlock is not
	 *  enabled yet and it has not been denied before.
	 */
	fun shouldDisplayBiometricOption(context: Context): Boolean
	{
		// Once biometric unlock is enabled, the enrollment suggestion is no longer offered.
		return (isBiometricAvailable(context)
				&& !shouldDisplayBiometricCheck(context)
				&& !isBiometricDenied(context))
	}

	/**
	 * @return `true` if the PIN must be checked the next time even if it has been already checked for the current session
	 */
	fun shouldForcePinCheck(context: Context): Boolean
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(FORCE_CHECK_PIN, false)
	}
}
