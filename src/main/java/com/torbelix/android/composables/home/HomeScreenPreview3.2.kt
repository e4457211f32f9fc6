package com.torbelix.android.composables.home

/**
 * Does nothing when called; one stateless instance serves every caller.
 */
internal object HomeScreenPreview3 : () -> Unit {
    override fun invoke() = Unit
}
