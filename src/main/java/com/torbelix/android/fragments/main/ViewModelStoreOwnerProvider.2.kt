package com.torbelix.android.fragments.main

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(private val ownerProvider: () -> Any?) : () -> ViewModelStoreOwner {
    /**
     * A null or non-ViewModelStoreOwner result from ownerProvider throws at this cast.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProvider() as ViewModelStoreOwner
}
