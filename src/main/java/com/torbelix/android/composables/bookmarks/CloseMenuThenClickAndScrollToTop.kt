/*
 * Closes the menu, runs the click handler, then animates the list back to its first item.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CloseMenuThenClickAndScrollToTop(private val onClick: () -> Unit,
							  private val scope: CoroutineScope,
							  private val menuExpanded: MutableState<Boolean>,
							  private val listState: LazyListState) : (() -> Unit) {
	override fun invoke() {
		menuExpanded.value = false
		onClick()
		// The scroll suspends, so it is launched in the given scope and invoke returns before the
		// animation ends.
		scope.launch { listState.animateScrollToItem(0) }
	}
}
