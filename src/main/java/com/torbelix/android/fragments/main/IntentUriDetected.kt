/*
 * Reports a UrlCombo's uri, not its input, each time it is invoked.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.utils.UrlCombo

internal
class IntentUriDetected(private val combo: UrlCombo) : () -> Any {
	override fun invoke(): Any {
		return "intent uri detected: ${combo.uri}"
	}
}
