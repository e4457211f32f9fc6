package com.torbelix.android.composables.bookmarks

/**
 * Null Item Key Function Object
 */
private object NullItemKeyFunction : (Any) -> Any? {
    /**
     * Returns null for every item, so no item gets a key.
     */
    override operator fun invoke(_item: Any) = null
}
