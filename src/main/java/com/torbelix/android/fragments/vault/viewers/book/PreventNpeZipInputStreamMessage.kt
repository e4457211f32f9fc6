package com.torbelix.android.fragments.vault.viewers.book


import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Same shape as PreventNpeEpubFileMessage; only the entry path varies here.
 */
internal class PreventNpeZipInputStreamMessage(
    @JvmField val path: String?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return arrayOf<Any?>("prevenging tkill npe [zip input stream for entry path ", path, "]").joinToString("")
    }
}
