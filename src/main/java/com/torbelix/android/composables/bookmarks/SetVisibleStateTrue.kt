/*
 * A (Boolean) -> Unit callback that sets the visibility flag to true, whatever value it receives.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState

internal class SetVisibleStateTrue(private val visibleState: MutableState<Boolean>) : ((Boolean) -> Unit) {
	override fun invoke(ignored: Boolean) { visibleState.value = true }
}
