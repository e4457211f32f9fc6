package com.torbelix.android.composables.home

/**
 * No-argument function whose invoke does nothing; callers share the instance below.
 * Discards the string it receives and produces no effect.
 */
internal class HomeScreenPreviewAddressBarValueNoOp : Function0<Unit>, (String) -> Unit
{
    override operator fun invoke() {}

    override fun invoke(text: String) = Unit

    companion object
    {
        val instance = HomeScreenPreviewAddressBarValueNoOp()
    }
}
