package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Uses the hosting activity's default factory. requireActivity throws if the fragment is detached.
 */
private class BrowserFragmentActivityViewModelsDefault3(val b: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return b.requireActivity().defaultViewModelProviderFactory
    }
}
