/*
 * Handles the reorder-by-title action: it records the interaction, sets the Compose sectioning
 * state so the screen re-sorts at once, then persists TITLE's ordinal through the fragment.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.compose.runtime.MutableState

internal class ReorderTitleAction(
    private val fragment: BookmarksFragment,
    private val sectioningState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        fragment.analyticsManager.recordInteraction(fragment.screen, "reorder_title")
        sectioningState.value = BookmarksFragment.BookmarkSectioning.TITLE.ordinal
        fragment.switchOrder(BookmarksFragment.BookmarkSectioning.TITLE)
    }
}
