package com.torbelix.android.fragments.vault.viewers.book

import android.support.v4.media.a_2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Same pattern as the previous one; only the fixed leading text differs.
 */
internal class BookViewerFragmentSpinePageAdapterInstantiateItem2(
    @JvmField val position: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return a_2.c("for position ", position)
    }
}
