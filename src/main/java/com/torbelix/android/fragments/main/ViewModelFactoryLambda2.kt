package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * Factory producer for a fragment-scoped view model of [MainFragment]:
 * the owner's default factory, or else the fragment's.
 */
class ViewModelFactoryLambda2(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory{
        // The first read of the lazy creates the owner, and each later call gets the cached
        // instance back.
        val o = owner.value
        // If the owner doesn't provide a default factory, this fragment's own default factory is
        // used.
        return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory)
    }
}
