/*
 * Returns the ViewModelStore of the lazily resolved owner; the first call resolves it and later
 * calls reuse it.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BookmarksFragmentViewModelStore(
    val owner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
