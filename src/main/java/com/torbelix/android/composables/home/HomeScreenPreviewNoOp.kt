/*
 * Provides one shared no-argument function that does nothing when invoked.
 */
package com.torbelix.android.composables.home

internal class HomeScreenPreviewNoOp : Function0<Unit>
{
    override operator fun invoke() {}

    companion object
    {
        val instance = HomeScreenPreviewNoOp()
    }
}
