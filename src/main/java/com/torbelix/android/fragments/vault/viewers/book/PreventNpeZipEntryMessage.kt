package com.torbelix.android.fragments.vault.viewers.book


import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Same shape as PreventNpeEpubFileMessage, for the zip entry; only the entry path varies.
 */
internal class PreventNpeZipEntryMessage(
    @JvmField val path: String?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return arrayOf<Any?>("prevenging tkill npe [zip entry for entry path ", path, "]").joinToString("")
    }
}
