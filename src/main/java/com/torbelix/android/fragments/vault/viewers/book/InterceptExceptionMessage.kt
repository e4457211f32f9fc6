/*
 * Returns the stored exception object, not a string; invoke gives null if none was stored.
 */
package com.torbelix.android.fragments.vault.viewers.book

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class InterceptExceptionMessage(
    @JvmField val error: Exception?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return error
    }
}
