package com.torbelix.android.fragments.main

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Calls the wrapped provider on every invocation, without caching the result.
 */
class ViewModelStoreOwnerProvider(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return provider()
    }
}
