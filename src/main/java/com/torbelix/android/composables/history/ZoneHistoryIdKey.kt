/*
 * Keys a history item by its id; a null item throws a NullPointerException.
 */
package com.torbelix.android.composables.history

import com.torbelix.android.sync.models.ZoneHistory

internal object ZoneHistoryIdKey : (ZoneHistory?) -> Long {
    override fun invoke(item: ZoneHistory?) = item!!.id
}
