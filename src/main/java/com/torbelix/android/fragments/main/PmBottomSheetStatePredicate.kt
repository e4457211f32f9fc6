/*
 * Returns false only for HalfExpanded, so any sheet that consults this check refuses the half-open
 * state.
 */
package com.torbelix.android.fragments.main

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
internal val PmBottomSheetStatePredicate: (ModalBottomSheetValue) -> Boolean = {
  it != ModalBottomSheetValue.HalfExpanded
}
