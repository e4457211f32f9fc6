/*
 * Returns the stored IOException object itself rather than a description, so a null error makes
 * invoke return null.
 */
package com.torbelix.android.fragments.vault.viewers.book

import java.io.IOException

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class InterceptIoExceptionMessage(
    @JvmField val error: IOException?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return error
    }
}
