package com.torbelix.android.fragments.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * Store producer for a fragment-scoped view model of [MainFragment].
 */
class ViewModelStoreLambda2(
    private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading the value forces the lazy owner on the first call, and its store then holds the
        // view model.
        return owner.value.viewModelStore
    }
}
