/*
 * Chooses the ViewModelProvider.Factory: the lazily resolved owner's default factory if it offers
 * one, otherwise the fragment's own default factory.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) :
  () -> ViewModelProvider.Factory {
  /**
   * Reading ownerLazy.value resolves the owner on first use; an owner without
   * HasDefaultViewModelProviderFactory falls through to the fragment.
   */
  override fun invoke(): ViewModelProvider.Factory =
      (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
          ?: fragment.defaultViewModelProviderFactory
}
