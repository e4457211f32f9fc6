package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Activity view model store.
 */
internal class ActivityViewModelStoreProvider(fragment: Fragment) : () -> ViewModelStore {
    private val fragment: Fragment = fragment

    override fun invoke(): ViewModelStore {
        // Resolved on every call; requireActivity throws while the fragment is not attached.
        return fragment.requireActivity().viewModelStore
    }
}
