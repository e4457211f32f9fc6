/*
 * Supplies CreationExtras for view model creation, preferring a caller-given producer over the
 * hosting activity's defaults.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelsExtrasProvider(
    private val function: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
  /**
   * The activity's defaults are used when no producer is given or it returns null; requireActivity
   * throws if the fragment is detached.
   */
  override fun invoke(): CreationExtras =
      function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
} // ActivityViewModelsExtrasProvider
