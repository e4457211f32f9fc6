/*
 * Renders the whole UrlCombo through its toString each time it is invoked.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.utils.UrlCombo

internal
class UrlComboString(private val combo: UrlCombo) : () -> Any {
	override fun invoke(): Any {
		return "$combo"
	}
}
