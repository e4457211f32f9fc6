package com.torbelix.android.fragments.main

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

/**
 * Collects only while owner is at least STARTED, restarting on each return there. The call
 * suspends until owner is destroyed.
 */
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun collectLifecycleAware(
  owner: LifecycleOwner,
  flow: Flow<Boolean>,
  scope: CoroutineScope,
  sheetState: ModalBottomSheetState,
  fragment: BrowserFragment
) = owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
  flow.cancellable().collect { shouldOpenPmModal ->
    if (!shouldOpenPmModal) {
      // Only false values act. Launched in scope so collection doesn't wait for the dismissal.
      scope.launch {
        dismissChooseAccountSheet(sheetState, fragment)
      }
    }
  }
}
