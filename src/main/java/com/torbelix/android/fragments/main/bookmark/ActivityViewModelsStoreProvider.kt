/*
 * Hands out the hosting activity's ViewModelStore, so view models kept there outlive the fragment
 * and are shared with the activity.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelsStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore =
      fragment.requireActivity().viewModelStore
} // ActivityViewModelsStoreProvider
