package com.torbelix.android.composables.home

/**
 * No-op with no fields, so repeated calls leave everything unchanged.
 */
internal object HomeScreenPreview7 : () -> Unit {
    override fun invoke() = Unit
}
