package com.torbelix.android.composables.home

/**
 * Discards the string it receives and produces no effect.
 */
internal object HomeScreenPreview8 : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
