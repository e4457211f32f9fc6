package com.torbelix.android.composables.home

/**
 * Ignores both arguments; a null second value behaves like any other.
 */
internal object HomeScreenPreview25 : (String, String?) -> Unit {
    override fun invoke(p1: String, p2: String?) = Unit
}
