/*
 * Builds "bookmark <item> " followed by "REMOVED!" when removed is true or "NOT FOUND!" when
 * false, with the item rendered through its toString.
 */
package com.torbelix.android.fragments.vault.viewers.book

import com.torbelix.android.fragments.vault.viewers.utils.SpineItem

/**
 *
 * @param item SpineItem
 */
internal class RemoveBookmarkLogMessage(private val item: SpineItem,
    private val removed: Boolean
) : () -> Any? {

    operator override fun invoke(): Any? {
        return "bookmark $item ${if (removed) "REMOVED!" else "NOT FOUND!"}"
    }
}
