/*
 * When invoked, passes "loading bulk " and the stored path, which may be null, to
 * PlaybackStateBundleCreator.concat and returns its result.
 */
package com.torbelix.android.fragments.vault.viewers.book

import app.component.PlaybackStateBundleCreator

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class LoadingBulkMessage(
    @JvmField val path: String?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return PlaybackStateBundleCreator.concat("loading bulk ", path)
    }
}
