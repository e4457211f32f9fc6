package com.torbelix.android.composables.home

/**
 * Ignores the string, even an empty one, and has no effect.
 */
internal object HomeScreenPreview30 : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
