/*
 * Keeps the uri until invoked, then passes it with the prefix "shouldOverrideUrlLoading trying :"
 * to NodeUpdater.concat and returns the result.
 */
package com.torbelix.android.fragments.vault.viewers.book

import android.net.Uri

import app.node.NodeUpdater

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class OverrideUrlTryingMessage(
    @JvmField val uri: Uri?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return NodeUpdater.concat("shouldOverrideUrlLoading trying :", uri)
    }
}
