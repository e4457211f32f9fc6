package com.torbelix.android.fragments.main

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Calls the wrapped provider on every invocation, without caching the result.
 */
class ViewModelStoreOwnerProvider(
    private val provider: () -> Any?
) : () -> ViewModelStoreOwner {
    /**
     * A null or non-ViewModelStoreOwner result from the provider throws at this cast.
     */
    override fun invoke(): ViewModelStoreOwner {
        return provider() as ViewModelStoreOwner
    }
}
