/*
 * Returns the stored exception object unchanged, not text, so invoke gives null when none was
 * given.
 */
package com.torbelix.android.fragments.vault.viewers.book

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class IsBookmarkedExceptionMessage(
    @JvmField val exception: Exception?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return exception
    }
}
