/*
 * Maps a list index to a non-null value by transforming the item there.
 */
package com.torbelix.android.composables.bookmarks

/**
 * Item Non-Nullable Transform At Class
 */
private class ItemTransformAt(
    private val transform: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * An out-of-range index throws before transform runs.
     */
    override operator fun invoke(_index: Int) = transform(items[_index])
}
