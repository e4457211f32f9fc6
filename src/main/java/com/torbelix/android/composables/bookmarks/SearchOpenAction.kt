/*
 * Starts search by setting the shared flag and discards its Boolean argument.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState

internal class SearchOpenAction(private val searchActive: MutableState<Boolean>) : ((Boolean) -> Unit) {
	override fun invoke(ignored: Boolean) { searchActive.value = true }
}
