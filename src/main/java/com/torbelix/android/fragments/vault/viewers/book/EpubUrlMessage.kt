/*
 * Keeps the fragment, so bookPath is read only when invoked and then passed after "epub url: " to
 * PlaybackStateBundleCreator.concat.
 */
package com.torbelix.android.fragments.vault.viewers.book

import app.component.PlaybackStateBundleCreator

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class EpubUrlMessage(
    @JvmField val fragment: BookViewerFragment
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return PlaybackStateBundleCreator.concat("epub url: ", fragment.bookPath)
    }
}
