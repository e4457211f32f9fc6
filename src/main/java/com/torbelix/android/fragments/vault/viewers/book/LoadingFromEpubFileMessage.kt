/*
 * Builds, only when invoked, the text "loading <path> from epub file" as a zero-argument function.
 */
package com.torbelix.android.fragments.vault.viewers.book


import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class LoadingFromEpubFileMessage(
    @JvmField val path: String?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        // A null path shows up as the word null in the text.
        return arrayOf<Any?>("loading ", path, " from epub file").joinToString("")
    }
}
