/*
 * No-argument callback that ends search by clearing the shared active flag.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState

internal class SearchCloseAction(private val searchActive: MutableState<Boolean>) : (() -> Unit) {
	override fun invoke() { searchActive.value = false }
}
