/*
 * Holds a spine item and a query, and when invoked joins the item's href, a " :: " separator and
 * the query into one string, so a null query shows as "null".
 */
package com.torbelix.android.fragments.vault.viewers.book


import com.torbelix.android.fragments.vault.viewers.utils.SpineItem

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class BookmarkHrefQueryMessage(
    @JvmField val spineItem: SpineItem,
    @JvmField val query: String?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return arrayOf<Any?>(spineItem.href, " :: ", query).joinToString("")
    }
}
