package com.torbelix.android.fragments.vault.viewers.book


import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Same pattern as NoViewForPositionMessage; only the fixed leading text differs.
 */
internal class ForPositionMessage(
    @JvmField val position: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return arrayOf<Any?>("for position ", position).joinToString("")
    }
}
