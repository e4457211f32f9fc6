/*
 * Wraps a fragment as a function value that always returns that same fragment.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.fragment.app.Fragment

class ViewModelsOwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment = fragment
} // ViewModelsOwnerFragmentProvider
