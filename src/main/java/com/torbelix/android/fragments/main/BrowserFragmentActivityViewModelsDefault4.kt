/*
 * Returns the ViewModelStore of b's host activity; requireActivity throws IllegalStateException if
 * b is not attached.
 */
package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class BrowserFragmentActivityViewModelsDefault4(val b: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return b.requireActivity().viewModelStore
    }
}
