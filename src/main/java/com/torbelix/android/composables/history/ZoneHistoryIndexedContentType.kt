/*
 * Maps a list index to a content type by applying transform to the item at that index; an
 * out-of-range index throws.
 */
package com.torbelix.android.composables.history

import com.torbelix.android.sync.models.ZoneHistory

internal class ZoneHistoryIndexedContentType(
    private val transform: (ZoneHistory?) -> Any?,
    private val items: List<ZoneHistory?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = transform(items[index])
}
