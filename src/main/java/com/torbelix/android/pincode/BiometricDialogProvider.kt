package com.torbelix.android.pincode

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

interface BiometricDialogProvider
{
	// Declared as a fun interface so a caller can pass a lambda as the result callback.
	fun interface DialogResult
	{
		// Values that the auxCode parameter of onDialogResult can take
		companion object
		{
			const val AUX_CODE_IRRELEVANT  = 0
		}

		/**
		 * Return the result of the dialog display
		 *
		 * @param dialogType one of the BiometricDialogType values
		 * @param accepted true if user accepted, false if he refused
		 * @param auxCode additional code with a dialog-specific meaning, may be AUX_CODE_IRRELEVANT
		 */
		fun onDialogResult(dialogType: Byte, accepted: Boolean, auxCode: Int)
	}

	// With SOURCE retention the annotation can't be seen at runtime; it only marks which Byte
	// values a dialogType is meant to take.
	@Retention(AnnotationRetention.SOURCE)
	annotation class BiometricDialogType
	{
		companion object
		{
			// These values are passed back unchanged as dialogType in onDialogResult.
			const val ENROLL: Byte = 0
			const val PROMPT: Byte = 1
		}
	}

	/**
	 * Request to display one of the BiometricDialog types (asking user if it wants to activate
	 * this feature or not, etc.)
	 *
	 * @param dialogType one of the possible BiometricDialog types
	 * @param resultCallback will be called to return the user response
	 */
	fun showBioDialog(dialogType: Byte, resultCallback: DialogResult)
}
