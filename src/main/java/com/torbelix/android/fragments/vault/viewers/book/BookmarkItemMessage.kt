/*
 * When invoked, returns "Bookmark: " followed by the item's toString(); a null item gives
 * "Bookmark: null", because toString on a nullable receiver returns "null".
 */
package com.torbelix.android.fragments.vault.viewers.book

import com.torbelix.android.fragments.vault.viewers.utils.SpineItem

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class BookmarkItemMessage(
    @JvmField val item: SpineItem?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return "Bookmark: " + item.toString()
    }
}
