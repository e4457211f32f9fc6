/*
 * When invoked, puts the method name given at construction after "fragment is null in " by passing
 * both to PlaybackStateBundleCreator.concat.
 */
package com.torbelix.android.fragments.vault.viewers.book

import app.component.PlaybackStateBundleCreator

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class FragmentIsNullMessage(
    @JvmField val methodName: String?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return PlaybackStateBundleCreator.concat("fragment is null in ", methodName)
    }
}
