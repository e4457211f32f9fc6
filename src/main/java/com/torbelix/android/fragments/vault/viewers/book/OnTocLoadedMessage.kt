/*
 * Returns the spine item's toString text; a null item yields the text "null" under Kotlin's
 * nullable toString.
 */
package com.torbelix.android.fragments.vault.viewers.book

import com.torbelix.android.fragments.vault.viewers.utils.SpineItem

/**
 *
 * @param item SpineItem
 */
internal class OnTocLoadedMessage(private val item: SpineItem?) : () -> Any? {
    operator override fun invoke(): Any? {
        return item.toString()
    }
}
