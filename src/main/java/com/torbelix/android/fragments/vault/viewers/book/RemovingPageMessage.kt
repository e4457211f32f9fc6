/*
 * Joins "removing page ", the position and the item's toString(), so position 2 with a null item
 * gives "removing page 2, null".
 */
package com.torbelix.android.fragments.vault.viewers.book

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class RemovingPageMessage(
    @JvmField val position: Int,
    @JvmField val item: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return "removing page " + position + ", " + item.toString()
    }
}
