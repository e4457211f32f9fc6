/*
 * Returns the stored url as text; because toString works on a null receiver, a missing url gives
 * "null".
 */
package com.torbelix.android.fragments.vault.viewers.book

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class InterceptedUrlMessage(
    @JvmField val url: String?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return url.toString()
    }
}
