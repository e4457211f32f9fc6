/*
 * Keeps the uri and, only when invoked, passes it with the fixed prefix "check and handle the
 * intent's uri: " to NodeUpdater.concat.
 */
package com.torbelix.android.fragments.vault.viewers.book

import android.net.Uri

import app.node.NodeUpdater

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CheckIntentUriMessage(
    @JvmField val uri: Uri?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return NodeUpdater.concat("check and handle the intent's uri: ", uri)
    }
}
