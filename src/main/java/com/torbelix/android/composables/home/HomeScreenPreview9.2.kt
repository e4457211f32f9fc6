package com.torbelix.android.composables.home

/**
 * Does nothing when invoked and holds no fields between calls.
 */
internal object HomeScreenPreview9 : () -> Unit {
    override fun invoke() = Unit
}
