/*
 * Yields the hosting activity's default ViewModelProvider.Factory, so view models are built as the
 * activity would build them.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelsFactoryProvider(private val fragment: Fragment) :
  () -> ViewModelProvider.Factory {
      /**
       * Looked up anew on each call.
       */
      override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().run {
          defaultViewModelProviderFactory
        }
    } // ActivityViewModelsFactoryProvider
