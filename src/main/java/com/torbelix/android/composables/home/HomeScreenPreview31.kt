package com.torbelix.android.composables.home

/**
 * Same signature as HomeScreenPreview30 but a separate object; ignores input.
 */
internal object HomeScreenPreview31 : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
