package com.torbelix.android.fragments.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * Store producer for a fragment-scoped view model of [MainFragment].
 */
class ViewModelStoreLambda(
    private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The first call initializes the lazy owner, whose store then holds the view model.
        return owner.value.viewModelStore
    }
}
