package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Uses the hosting activity's ViewModelStore, so view models are shared with it. Throws if
 * detached.
 */
private class BrowserFragmentActivityViewModelsDefault1(val b: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return b.requireActivity().viewModelStore
    }
}
