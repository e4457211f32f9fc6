/*
 * Yields the host activity's ViewModelStore, so ViewModels looked up through it are shared with
 * the activity, not scoped to the fragment.
 */
package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class BrowserFragmentActivityViewModelStore(val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
