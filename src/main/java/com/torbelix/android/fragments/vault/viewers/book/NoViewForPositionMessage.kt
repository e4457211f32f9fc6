/*
 * Joins "no view for position " and the position with joinToString, so position 3 gives "no view
 * for position 3".
 */
package com.torbelix.android.fragments.vault.viewers.book


import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class NoViewForPositionMessage(
    @JvmField val position: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return arrayOf<Any?>("no view for position ", position).joinToString("")
    }
}
