package com.torbelix.android.composables.home

/**
 * Zero-argument no-op, so invoking it repeatedly changes nothing.
 */
internal object HomeScreenPreview4 : () -> Unit {
    override fun invoke() = Unit
}
