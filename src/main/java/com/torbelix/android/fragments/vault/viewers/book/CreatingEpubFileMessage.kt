/*
 * Keeps the fragment rather than its path, so bookPath is read when invoked and then passed with a
 * fixed prefix to PlaybackStateBundleCreator.concat.
 */
package com.torbelix.android.fragments.vault.viewers.book

import app.component.PlaybackStateBundleCreator

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CreatingEpubFileMessage(
    @JvmField val fragment: BookViewerFragment
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return PlaybackStateBundleCreator.concat("creating epub file, location = ", fragment.bookPath)
    }
}
