/*
 * Returns the stored JSONException object itself rather than its message, so a null exception
 * makes invoke return null.
 */
package com.torbelix.android.fragments.vault.viewers.book

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import org.json.JSONException

internal class LoadBookmarksJsonExceptionMessage(
    @JvmField val exception: JSONException?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return exception
    }
}
