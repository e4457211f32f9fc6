/*
 * Delegates to the wrapped producer on each call, so the owner is resolved at call time rather
 * than stored.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.lifecycle.ViewModelStoreOwner

class BookmarksFragmentStoreOwner(
    val ownerProducer: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
