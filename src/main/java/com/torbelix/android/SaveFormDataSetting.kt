/*
 * Copies the stored save-passwords preference, or its default, into the engine's save-form-data
 * setting.
 */
package com.torbelix.android

import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.repo.utils.retrievePrefPropsRepository
import com.torbelix.xwalk.refactor.XWalkSettings

internal object SaveFormDataSetting : () -> Unit {
	override fun invoke() {
		val repo = retrievePrefPropsRepository()
		// The nullable result is unwrapped with !!, so a null here throws a NullPointerException.
		val savePasswords = repo.getBool(PrefLiterals.PM_SAVE_PASSWORDS, PrefLiterals.PM_SAVE_PASSWORDS_DEFAULT)!!
		XWalkSettings.setSaveFormData(savePasswords)
	}
}
