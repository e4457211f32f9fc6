/*
 * Defers building text that names a UrlCombo's input until it is invoked.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.utils.UrlCombo

internal
class CantHandleIntent(private val combo: UrlCombo) : () -> Any {
	override fun invoke(): Any {
		return "can't handle this intent: ${combo.input}"
	}
}
