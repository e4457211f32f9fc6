/*
 * Returns the stored uri as text; a null uri gives "null", because toString is called on a
 * nullable receiver.
 */
package com.torbelix.android.fragments.vault.viewers.book

import android.net.Uri

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class OverrideUriMessage(
    @JvmField val uri: Uri?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return uri.toString()
    }
}
