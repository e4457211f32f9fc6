/*
 * Orders pairs only by the string form of their first element and ignores the second.
 */
package com.torbelix.android.composables.bookmarks

import kotlin.Pair
import kotlin.comparisons.compareValues

private class BookmarkPairComparator<T> : Comparator<Pair<*, *>> {
    // Pair Comparator --------------------------------------------------------
    override fun compare(o1: Pair<*, *>, o2: Pair<*, *>): Int {
        // A null first element is compared as the text "null".
        return compareValues(o1.first.toString(), o2.first.toString())
    }
}
