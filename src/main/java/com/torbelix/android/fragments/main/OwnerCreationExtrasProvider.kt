/*
 * Resolves view-model creation extras on demand, preferring the explicit provider, then the
 * owner's defaults.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerCreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The owner is only forced when the explicit provider is absent or returns null; an owner
     * without default-factory support yields CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras =
        extrasProvider?.invoke()
            ?: (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
