/*
 * Adapts a ViewModelStoreOwner producer; each invocation calls the producer again, so nothing is
 * cached here.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProvider(private val function: () -> ViewModelStoreOwner) :
  () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner = function()
} // ViewModelsOwnerProvider
