/*
 * Returns the stored url through toString, so a null url gives the text "null".
 */
package com.torbelix.android.fragments.vault.viewers.book

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class OverrideUrlMessage(
    @JvmField val url: String?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return url.toString()
    }
}
