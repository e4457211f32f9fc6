/*
 * Returns the stored URISyntaxException object itself rather than text, so invoke gives that
 * exception or null.
 */
package com.torbelix.android.fragments.vault.viewers.book

import java.net.URISyntaxException

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class IntentUriSyntaxExceptionMessage(
    @JvmField val error: URISyntaxException?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return error
    }
}
