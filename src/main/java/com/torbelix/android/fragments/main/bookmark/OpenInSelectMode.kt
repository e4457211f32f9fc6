/*
 * Select-mode action that only records the interaction; it changes no state.
 */
package com.torbelix.android.fragments.main.bookmark

internal class OpenInSelectMode(private val fragment: BookmarksFragment) : () -> Unit {
    override fun invoke() {
        fragment.analyticsManager.recordInteraction(fragment.screen, "open_in_select_mode")
    }
}
