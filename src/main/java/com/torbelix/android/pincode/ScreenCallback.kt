package com.torbelix.android.pincode

import android.content.Context
import androidx.annotation.StringRes
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Implementers must also handle biometric dialogs through showBioDialog.
 */
interface ScreenCallback: BiometricDialogProvider
{
	// Values the parameter targetAction of onDone can take
	@Retention(AnnotationRetention.SOURCE)
	annotation class PinTarget
	{
		// Plain String constants. onDone also accepts null, which matches none of them.
		companion object
		{
			const val CHANGE: String = "change"
			const val CHECK: String = "check"
			const val RESET: String = "reset"
			const val SET: String = "set"
		}
	}

	// The message may be null.
	fun displayDebugMessage(message: String?)

	/**
	 * Ask the app to display a title to indicate the current state
	 */
	fun displayTitle(context: Context, title: Int, vararg formatArgs: Any?)

	// formatArgs fill placeholders in the subtitle string resource.
	fun displaySubtitle(context: Context, @StringRes subtitle: Int, vararg formatArgs: Any?)

	/**
	 * Called to indicate whether the event associated with the given [StringRes] should display
	 * the progress as indetermined (spinning) or as an actual progress bar (when available).
	 *
	 * @param eventStringRes [StringRes] value to determine what event the progress refers to.
	 */
	fun showProgress(context: Context, @StringRes eventStringRes: Int)

	/**
	 * Called to indicate whether a back soft key pressed should be propagated to the parent or not
	 */
	fun mayBackOut(isBackSupported: Boolean)

	/**
	 * Called to indicate the screen's job is done, being [targetAction] one of [PinTarget] string values.
	 */
	fun onDone(@PinTarget targetAction: String?)
}
