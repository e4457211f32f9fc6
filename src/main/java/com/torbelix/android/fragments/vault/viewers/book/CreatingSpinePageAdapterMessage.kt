/*
 * Returns fixed text and captures no state, so the companion object's single INSTANCE can be
 * reused instead of creating a new object each time.
 */
package com.torbelix.android.fragments.vault.viewers.book

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CreatingSpinePageAdapterMessage : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return "creating new SpinePageAdapter"
    }

    companion object {
        @JvmField
        val INSTANCE = CreatingSpinePageAdapterMessage()
    }
}
