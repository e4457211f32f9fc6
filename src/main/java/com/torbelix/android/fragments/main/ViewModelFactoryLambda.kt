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
class ViewModelFactoryLambda(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory{
        // Reading the lazy creates the owner on the first call, and later calls reuse that same
        // instance.
        val o = owner.value
        // An owner without a default factory falls back to this fragment's default factory.
        return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory)
    }
}
