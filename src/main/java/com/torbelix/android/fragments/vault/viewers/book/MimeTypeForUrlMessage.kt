/*
 * When invoked, passes four pieces in order to ColumnHelpers.concatStrings: "mime type ", the mime
 * type, " for ", and the url.
 */
package com.torbelix.android.fragments.vault.viewers.book

import app.compose.support.ColumnHelpers

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class MimeTypeForUrlMessage(
    @JvmField val mimeType: String?,
    @JvmField val url: String?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return ColumnHelpers.concatStrings("mime type ", mimeType, " for ", url)
    }
}
