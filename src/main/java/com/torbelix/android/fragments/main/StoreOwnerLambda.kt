package com.torbelix.android.fragments.main

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Store owner producer for a fragment-scoped view model of [MainFragment].
 */
class StoreOwnerLambda(
    private val ownerProducer: Function0<ViewModelStoreOwner>) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // Calls the producer every time, because nothing is cached here.
        return ownerProducer()
    }
}
