/*
 * Records the export interaction, then hands off to the fragment's bookmark export.
 */
package com.torbelix.android.fragments.main.bookmark

internal class ExportBookmarks(private val fragment: BookmarksFragment) : () -> Unit {
    override fun invoke() {
        fragment.analyticsManager.recordInteraction(fragment.screen, "export")
        fragment.exportBookmarks()
    }
}
