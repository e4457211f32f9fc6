/*
 * Builds the same line as ShouldOverrideTrying from the combo's input when invoked.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.utils.UrlCombo

internal
class ShouldOverrideTryingAlt(private val combo: UrlCombo) : () -> Any {
	override fun invoke(): Any {
		return "shouldOverrideUrlLoading trying : ${combo.input}"
	}
}
