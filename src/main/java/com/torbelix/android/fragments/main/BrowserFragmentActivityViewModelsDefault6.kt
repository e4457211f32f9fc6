/*
 * Returns the default ViewModelProvider.Factory of b's host activity; since requireActivity is
 * used, calling before attach or after detach throws.
 */
package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class BrowserFragmentActivityViewModelsDefault6(val b: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return b.requireActivity().defaultViewModelProviderFactory
    }
}
