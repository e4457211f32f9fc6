/*
 * Defers a line naming the UrlCombo input being tried for url loading override.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.utils.UrlCombo

internal
class ShouldOverrideTrying(private val combo: UrlCombo) : () -> Any {
	override fun invoke(): Any {
		return "shouldOverrideUrlLoading trying : ${combo.input}"
	}
}
