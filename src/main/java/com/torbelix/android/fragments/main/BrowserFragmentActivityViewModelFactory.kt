/*
 * Returns the host activity's default ViewModelProvider.Factory, so ViewModels are built as the
 * activity would build them; throws if detached.
 */
package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class BrowserFragmentActivityViewModelFactory(val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
