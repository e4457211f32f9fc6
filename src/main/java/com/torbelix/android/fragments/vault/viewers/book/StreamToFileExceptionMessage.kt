/*
 * Returns the stored exception object itself rather than text, so invoke gives null when none was
 * given.
 */
package com.torbelix.android.fragments.vault.viewers.book

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class StreamToFileExceptionMessage(
    @JvmField val error: Exception?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return error
    }
}
