package com.torbelix.android.fragments.main

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Store owner producer for a fragment-scoped view model of [MainFragment].
 */
class StoreOwnerLambda2(
    private val ownerProducer: Function0<ViewModelStoreOwner>) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // The producer is invoked again on each call, since no result is kept.
        return ownerProducer()
    }
}
