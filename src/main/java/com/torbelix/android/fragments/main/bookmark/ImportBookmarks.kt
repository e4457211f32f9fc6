/*
 * Records the import interaction, then starts the fragment's selection of a file to import.
 */
package com.torbelix.android.fragments.main.bookmark

internal class ImportBookmarks(private val fragment: BookmarksFragment) : () -> Unit {
    override fun invoke() {
        fragment.analyticsManager.recordInteraction(fragment.screen, "import")
        fragment.selectFileToImport()
    }
}
