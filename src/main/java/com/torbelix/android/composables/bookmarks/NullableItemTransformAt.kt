/*
 * Maps an index to a transformed item that may be null.
 */
package com.torbelix.android.composables.bookmarks

private class NullableItemTransformAt(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * The items lookup throws on a bad index.
     */
    override operator fun invoke(_index: Int) = transform(items[_index])
}
