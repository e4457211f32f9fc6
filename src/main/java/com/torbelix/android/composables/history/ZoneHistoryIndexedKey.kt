/*
 * Maps a list index to a key by passing the item at that index to transform.
 */
package com.torbelix.android.composables.history

import com.torbelix.android.sync.models.ZoneHistory

internal class ZoneHistoryIndexedKey(
    private val transform: (ZoneHistory?) -> Any,
    private val items: List<ZoneHistory?>,
) : (Int) -> Any {
    override fun invoke(index: Int) = transform(items[index])
}
