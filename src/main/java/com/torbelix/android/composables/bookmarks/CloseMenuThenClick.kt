/*
 * Clears the menu's expanded flag first, then runs the wrapped click handler, as one no-argument
 * callback.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState

internal class CloseMenuThenClick(private val menuExpanded: MutableState<Boolean>, private val onClick: () -> Unit) : (() -> Unit) {
	override fun invoke() {
		menuExpanded.value = false
		onClick()
	}
}
