/*
 * Suspending action that animates the list back to item zero, so it must be called from a
 * coroutine.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollToTop(private val listState: LazyListState) {
	suspend operator fun invoke() { listState.animateScrollToItem(0) }
}
