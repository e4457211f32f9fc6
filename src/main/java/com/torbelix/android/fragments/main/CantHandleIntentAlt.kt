/*
 * Gives the same deferred text as CantHandleIntent, built from the combo's input on each call.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.utils.UrlCombo

internal
class CantHandleIntentAlt(private val combo: UrlCombo) : () -> Any {
	override fun invoke(): Any {
		return "can't handle this intent: ${combo.input}"
	}
}
