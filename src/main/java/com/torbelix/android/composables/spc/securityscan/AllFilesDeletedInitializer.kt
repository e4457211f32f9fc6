/*
 * Each call creates a new Compose MutableState holding false, so callers must keep one instance to
 * share the flag.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AllFilesDeletedInitializer : () -> MutableState<Boolean> {
  override operator fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
