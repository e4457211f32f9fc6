/*
 * Drives a pin-pad flow as a small state machine held in this singleton. attachKeyPad picks a
 * sequence of PinState steps for the target action, and setUpScreen advances stateIndex and tells
 * the ScreenCallback what to show for the new step. submit acts on the current step: it records a
 * first pin, confirms a second entry against it and enrolls it through EncryptionManager off the
 * main thread, or validates an entry and counts failures toward a block. attachKeyPad must run
 * before submit or setUpScreen, since it sets states, targetAction and callback. Once the index
 * passes the last step, the pin is marked checked and callback.onDone receives the target action.
 */
package com.torbelix.android.pincode

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.exceptions.TodoException
import com.torbelix.android.logic.R
import com.torbelix.android.pincode.PinState.*
import com.torbelix.android.repo.EncryptionManager
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This pin pad functions as a global helper only for screens that use a pincode. Hence a singleton.
 */
object PinManager {
	const val PIN_CLEAR_CURRENT = 1
	const val PIN_CLEAR_FIRST = 2
	/**
	 * Both flag bits set (1 or 2 = 3), so clearPin empties both lists.
	 */
	const val PIN_CLEAR_BOTH = PIN_CLEAR_CURRENT or PIN_CLEAR_FIRST

	/**
	 * Reference pin: when setting up, PIN must be entered twice to make sure user is in control.
	 * Hence, we use one for the first time and if there's a second time, compare with the second.
	 */
	private val firstPin = ArrayList<Byte>()

	/** Current pin as entered by user */
	val currentPin = ArrayList<Byte>()

	/**
	 * Kept one below the step to show, because setUpScreen increments it before reading
	 * currentState; -1 therefore lands on index 0.
	 */
	var stateIndex = 0
	private lateinit var states: Array<PinState>

	lateinit var targetAction: String
	/**
	 * attachKeyPad does not reset this count, so failures carry over between attachments until
	 * submit reaches five.
	 */
	private var failedAttempts = 0
	var callback: ScreenCallback? = null

	/**
	 * Compares element by element after checking sizes, so two empty pins match.
	 */
	internal fun pinsMatch(): Boolean {
		if (firstPin.size != currentPin.size) return false
		firstPin.forEachIndexed { i, b ->
			if (currentPin[i] != b) return false
		}
		return true
	}

	/**
	 * Copies the entered bytes in entry order into a new array.
	 */
	internal fun getPinBytes(): ByteArray {
		val ret = ByteArray(currentPin.size)
		var i = 0
		currentPin.forEach {
			ret[i++] = it
		}
		return ret
	}

	/**
	 * A pin shorter than PinLength.SHORT.size is ignored with no feedback and no step change;
	 * otherwise it is kept as the reference and the flow moves on to confirmation.
	 */
	private fun setCurrentPin(context: Context) {
		if (currentPin.size < PinLength.SHORT.size) return
		callback?.displayDebugMessage("Submit on SET_PIN")
		// We acknowledge PIN meets min requirements
		firstPin.addAll(currentPin)
		// For the next step, we need an empty entry to input pin again
		clearPin(PIN_CLEAR_CURRENT)
		setUpScreen(context)
	}

	/**
	 * Clears both pins but leaves stateIndex untouched, so the same step resumes when setUpScreen
	 * is next called while not blocked.
	 */
	private fun setUpBlockedScreen(context: Context) {
		clearPin(PIN_CLEAR_BOTH)
		val backOffTime = PinUtils.getRemainingBlockMinutes(context)
		callback?.displayTitle(context, R.plurals.set_pin_msg_blocked, backOffTime)
		callback?.displaySubtitle(context, R.string.strength_blocked, 5)
	}

	/**
	 * For example, "set" with the biometric option gives three steps and the first setUpScreen
	 * shows SET_PIN; "reset" with the default pin on gives no steps, so setUpScreen finishes at
	 * once and calls onDone.
	 */
	fun attachKeyPad(context: Context, targetAction: String, callback: ScreenCallback) {
		this.callback = callback
		this.targetAction = targetAction
		when (targetAction) {
			"change" -> {
				states = arrayOf(CHECK_PIN, SET_PIN, CONFIRM_PIN)
				stateIndex = -1
			}
			"set" -> {
				states = if (PinUtils.shouldDisplayBiometricOption(context))
					arrayOf(SET_PIN, CONFIRM_PIN, SHOW_FINGERPRINT)
				else arrayOf(SET_PIN, CONFIRM_PIN)
				stateIndex = -1
			}
			"check" -> {
				states = if (PinUtils.shouldDisplayBiometricCheck(context)) arrayOf(CHECK_FINGERPRINT)
				else arrayOf(CHECK_PIN)
				stateIndex = -1
			}
			"reset" -> {
				states = arrayOf()
				if (!PinUtils.defaultPinOn(context)) {
					states = arrayOf(CHECK_PIN)
				}
				stateIndex = -1
			}
			else -> {
				TodoException.throwOne("attachKeyPad: ASSERT fail on pin target")
			}
		}
		setUpScreen(context)
	}

	fun clearPin(clearMode: Int) {
		if (clearMode and PIN_CLEAR_CURRENT != 0) {
			currentPin.clear()
		}
		if (clearMode and PIN_CLEAR_FIRST != 0) {
			firstPin.clear()
		}
	}

	/**
	 * Any index outside the array, such as -1 or one past the end, is logged and yields null, so
	 * callers fall into their else branches.
	 */
	val currentState: PinState?
		get() = try {
			states[stateIndex]
		} catch (e: Exception) {
			{ e }.log()
			null
		}

	/**
	 * Codes 7 and 9 get one message, 10 and 13 clear the subtitle, and all other codes get the
	 * generic error.
	 */
	fun handleFingerPrintFail(context: Context, errCode: Int) {
		Logger.PINCODE.i { "onClick: Fingerprint failed (too many tries, surely) errcode is [$errCode]" }
		when (errCode) {
			7, 9 -> callback?.displaySubtitle(
					context,
					R.string.strength_fingerprint_failed)
			10, 13 -> callback?.displaySubtitle(context, 0)
			else -> callback?.displaySubtitle(
					context,
					R.string.strength_fingerprint_error)
		}
	}

	/**
	 * The block check comes before the increment, so a blocked screen does not consume a step.
	 * Backing out is allowed for every action except "check".
	 */
	fun setUpScreen(context: Context) {
		// First, check if the substrate is blocked or not
		if (PinUtils.isBlocked(context)) {
			setUpBlockedScreen(context)
			return
		}
		// Not blocked -> proceed to the next state
		stateIndex++
		FirebaseCrashlytics.getInstance().log(
				"Setting up screen for target action $targetAction; stateIndex $stateIndex of ${PrettyPrinter.states(states)}")
		// For "change" the third advance gives stateIndex 3 with three steps, which ends the flow.
		if (stateIndex >= states.size) {
			// We've come to the end
			PinUtils.setPinChecked(context, true)
			callback?.onDone(targetAction)
			return
		}
		callback?.displayDebugMessage(
				("Arrived here with [$targetAction] state is [$stateIndex/${states.size}] from \n" +
						"                ${PrettyPrinter.states(states)}. We have default PIN? [${PinUtils.defaultPinOn(context)}]").trimIndent())
		when (currentState) {
			SHOW_FINGERPRINT -> {
				showEnrollBioDialog(context)
			}
			CHECK_FINGERPRINT -> {
				callback?.displayTitle(context, R.string.set_pin_msg_default)
				callback?.displaySubtitle(context, 0)
			}
			CHECK_PIN -> {
				when (targetAction) {
					"check" -> callback?.displayTitle(context, R.string.set_pin_msg_default)
					"reset" -> callback?.displayTitle(context, R.string.set_pin_msg_reset)
					"change" -> callback?.displayTitle(context, R.string.set_pin_msg_change)
				}
				callback?.displaySubtitle(context, if ("reset" == targetAction)
					R.string.strength_reset
				else 0)
			}
			SET_PIN -> {
				callback?.displayTitle(context, R.string.set_pin_msg_enroll)
				callback?.displaySubtitle(context, R.string.strength_initial_clean)
			}
			CONFIRM_PIN -> {
				callback?.displayTitle(context, R.string.set_pin_msg_confirm)
				callback?.displaySubtitle(context, 0)
			}
			else -> {
			}
		}
		callback?.mayBackOut(targetAction != "check")
	}

	fun showEnrollBioDialog(context: Context) {
		callback?.showBioDialog(BiometricDialogProvider.BiometricDialogType.ENROLL, BiometricResultHandler(context))
	}

	/**
	 * Stores the dialog result as text, then finishes directly through onDone without calling
	 * setUpScreen, whatever the result was. It reads the object's callback and targetAction at the
	 * moment the result arrives.
	 */
	internal class BiometricResultHandler(private val context: Context) : BiometricDialogProvider.DialogResult {
		override fun onDialogResult(mode: Byte, result: Boolean, resultCode: Int) {
			DataManager.of(PrefLiterals.Backing.SHAREDPREFS,
					context).setValue(PrefLiterals.BIOMETRIC_UNLOCK, result.toString())
			PinUtils.setPinChecked(context, true)
			callback?.onDone(targetAction)
		}
	}

	/**
	 * Each branch returns, and any state without a branch here, such as SHOW_FINGERPRINT or null,
	 * is only logged.
	 */
	fun submit(context: Context) {
		when (currentState) {
			SET_PIN -> {
				setCurrentPin(context)
				return
			}
			CONFIRM_PIN -> {
				callback?.displayDebugMessage("Submit on CONFIRM_PIN with ${pinsMatch()}")
				if (pinsMatch()) {
					callback?.displayTitle(context, R.string.set_pin_msg_success)
					callback?.displaySubtitle(context, 0)
					callback?.showProgress(context, R.string.progress_change_pincode)
					// This prevents the checkpoint (invalidates) then we run an off-thread operation
					PinUtils.setPinChecked(context, false)
					// getPinBytes runs inside this coroutine, so currentPin is read on the IO
					// thread and is cleared only after enrollment, back on Main.
					CoroutineScope(Dispatchers.IO).launch {
						EncryptionManager.onEnrollUpgrade(context, getPinBytes(), true)
						/*
						 this needs to be run on main thread, since setUpScreen invokes a UI method
						 */
						withContext(Dispatchers.Main) {
							clearPin(PIN_CLEAR_BOTH)
							setUpScreen(context)
						}
					}

				} else {
					// Both pins are cleared and the index steps back one, so in "change"
					// CONFIRM_PIN at index 2 becomes SET_PIN at 1. The next submit records a fresh
					// first pin and setCurrentPin advances again.
					clearPin(PIN_CLEAR_BOTH)
					// Set up screen is going to increase second number
					stateIndex--
					callback?.displayTitle(context, R.string.set_pin_msg_mismatch)
					callback?.displaySubtitle(context, 0)
				}
				return
			}
			CHECK_PIN, CHECK_FINGERPRINT -> {
				// A fingerprint step is validated with the same pin bytes; both pins are cleared
				// before the result is acted on.
				val ok = EncryptionManager.validateMasterKey(context, getPinBytes())
				callback?.displayDebugMessage("Running verify --> $ok")
				/* Get rid of current pin content */
				clearPin(PIN_CLEAR_BOTH)
				if (ok) {
					/* Mark checkpoint as OK */
					PinUtils.setPinChecked(context, true)
					callback?.displayTitle(context, R.string.set_pin_msg_success)
					callback?.displaySubtitle(context, 0)
					/* We're done */
					setUpScreen(context)
				} else {
					failedAttempts++
					Logger.PINCODE.i {
						"onClick: pin mismatch, updating counter: [$failedAttempts]"
					}
					// On the fifth failure the block is set and the screen redrawn; afterwards the
					// counter returns to 0 and stateIndex to -1, so the next setUpScreen starts
					// again at the first step.
					if (failedAttempts >= 5) {
						Logger.PINCODE.i { "onClick: Reached maximum number of failed attempts, setting blocked state" }
						PinUtils.setBlocked(context)
						callback?.mayBackOut(false)
						setUpScreen(context)
						failedAttempts = 0
						stateIndex = -1
					} else {
						callback?.displayTitle(context, R.string.set_pin_msg_mismatch)
						callback?.displaySubtitle(context, 0)
					}
				}
				return
			}
			else -> {
				Logger.PINCODE.e { "Can't handle SUBMIT, current state is $currentState" }
				return
			}
		}
	}

	/**
	 * Items are joined with no separator: SET_PIN and CONFIRM_PIN give "[SET_PINCONFIRM_PIN]", and
	 * bytes 1, 2, 3 give "[123]".
	 */
	object PrettyPrinter {
		internal fun pin(pin: ArrayList<Byte>): String {
			val sb = StringBuilder("[")
			for (b in pin) {
				sb.append(b)
			}
			sb.append("]")
			return sb.toString()
		}

		internal fun states(states: Array<PinState>): String {
			val sb = StringBuilder("[")
			for (state in states) {
				sb.append(state.name)
			}
			sb.append("]")
			return sb.toString()
		}
	}
}
