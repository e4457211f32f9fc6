/*
 * Gives every item a null content type, so all rows share one type.
 */
package com.torbelix.android.composables.history

internal object ZoneHistoryNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
