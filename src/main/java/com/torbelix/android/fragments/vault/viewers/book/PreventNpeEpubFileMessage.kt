/*
 * Puts the entry path inside fixed bracketed text with joinToString, so a path of "a/b" ends with
 * "entry path a/b]".
 */
package com.torbelix.android.fragments.vault.viewers.book


import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class PreventNpeEpubFileMessage(
    @JvmField val path: String?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return arrayOf<Any?>("prevenging tkill npe [epub file for entry path ", path, "]").joinToString("")
    }
}
