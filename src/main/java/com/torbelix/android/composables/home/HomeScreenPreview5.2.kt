package com.torbelix.android.composables.home

/**
 * Returns Unit at once with no side effects and no held state.
 */
internal object HomeScreenPreview5 : () -> Unit {
    override fun invoke() = Unit
}
