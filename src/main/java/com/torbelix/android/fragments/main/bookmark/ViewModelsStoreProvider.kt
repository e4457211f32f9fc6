/*
 * Gives the ViewModelStore of a lazily resolved owner, resolving that owner on first access.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore =
      lazy.value.viewModelStore
} // ViewModelsStoreProvider
