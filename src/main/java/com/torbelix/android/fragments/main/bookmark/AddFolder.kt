/*
 * Add-folder action; it only records the interaction and opens nothing.
 */
package com.torbelix.android.fragments.main.bookmark

internal class AddFolder(private val fragment: BookmarksFragment) : () -> Unit {
    override fun invoke() {
        fragment.analyticsManager.recordInteraction(fragment.screen, "add_folder")
    }
}
