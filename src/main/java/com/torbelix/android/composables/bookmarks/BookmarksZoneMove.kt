/*
 * Passes the chosen zone and the currently selected bookmark to the move callback, then clears the
 * selection.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.repo.main.models.ZoneModel

internal class BookmarksZoneMove(
    private val onZoneSelected: (ZoneModel, BookmarkModel) -> Unit,
    private val selectedBookmark: MutableState<BookmarkModel?>
) : (ZoneModel) -> Unit {
    override fun invoke(zone: ZoneModel) {
        // A bookmark must already be selected; if it is null, the non-null assertion throws before
        // the callback runs.
        val bookmark = selectedBookmark.value!!
        onZoneSelected(zone, bookmark)
        selectedBookmark.value = null
    }
}
