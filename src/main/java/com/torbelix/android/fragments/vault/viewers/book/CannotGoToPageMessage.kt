/*
 * Keeps the fragment itself, so the page count is read from spineItems only when invoked, not at
 * construction.
 */
package com.torbelix.android.fragments.vault.viewers.book


import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CannotGoToPageMessage(
    @JvmField val page: Int,
    @JvmField val fragment: BookViewerFragment
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        // -1 signals that the spine items are not loaded yet
        val count: Int = if (fragment.spineItems == null) {
            -1
        } else {
            fragment.spineItems!!.size
        }
        return arrayOf<Any?>("can't go to page ", page, ", there are ", count, " pages").joinToString("")
    }
}
