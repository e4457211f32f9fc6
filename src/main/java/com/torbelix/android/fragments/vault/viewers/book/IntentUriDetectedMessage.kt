/*
 * Keeps the uri until invoked, then returns NodeUpdater.concat of "intent uri detected: " and that
 * uri, which may be null.
 */
package com.torbelix.android.fragments.vault.viewers.book

import android.net.Uri

import app.node.NodeUpdater

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class IntentUriDetectedMessage(
    @JvmField val uri: Uri?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return NodeUpdater.concat("intent uri detected: ", uri)
    }
}
