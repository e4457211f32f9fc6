/*
 * Adapts a (zone, bookmark) callback to the fragment's handler, which takes the same two values in
 * reversed order.
 */
package com.torbelix.android.fragments.main.bookmark

import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.repo.main.models.ZoneModel

internal class OpenInZone(private val fragment: BookmarksFragment) : (ZoneModel, BookmarkModel) -> Unit {
    override fun invoke(zone: ZoneModel, bookmark: BookmarkModel) {
        fragment.onOpenInZoneSelected(bookmark, zone)
    }
}
