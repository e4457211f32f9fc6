/*
 * Records an add-bookmark interaction, then opens the bookmark editor with no existing bookmark.
 */
package com.torbelix.android.fragments.main.bookmark

internal class AddBookmark(private val fragment: BookmarksFragment) : () -> Unit {
    override fun invoke() {
        fragment.analyticsManager.recordInteraction(fragment.screen, "add_bookmark")
        fragment.openEditor(null)
    }
}
