/*
 * Switches sectioning to domain: records the interaction, writes the shared sectioning state, then
 * asks the fragment to reorder.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.compose.runtime.MutableState

internal class ReorderByDomain(
    private val fragment: BookmarksFragment,
    private val sectioningState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        fragment.analyticsManager.recordInteraction(fragment.screen, "reorder_domain")
        val sectioning = BookmarksFragment.BookmarkSectioning.DOMAIN
        sectioningState.value = 1
        fragment.switchOrder(sectioning)
    }
}
