/*
 * Appends the literal ".url" to the request's toString() and does not read its URL, so a null
 * request gives "null.url".
 */
package com.torbelix.android.fragments.vault.viewers.book

import com.torbelix.xwalk.refactor.XWalkWebResourceRequest

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class InterceptRequestUrlMessage(
    @JvmField val request: XWalkWebResourceRequest?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return request.toString() + ".url"
    }
}
