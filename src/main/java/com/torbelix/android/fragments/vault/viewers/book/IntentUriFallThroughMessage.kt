/*
 * When invoked, passes the fixed fall-through text and the stored uri to NodeUpdater.concat and
 * returns that result unchanged.
 */
package com.torbelix.android.fragments.vault.viewers.book

import android.net.Uri

import app.node.NodeUpdater

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class IntentUriFallThroughMessage(
    @JvmField val uri: Uri?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return NodeUpdater.concat("couldn't handle the intent uri's data, falling through: ", uri)
    }
}
