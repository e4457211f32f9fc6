/*
 * Supplies the host activity's view-model store, so view models obtained through it live at
 * activity scope.
 */
package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
