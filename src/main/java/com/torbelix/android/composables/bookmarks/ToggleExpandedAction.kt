/*
 * Flips the shared expanded state, so successive calls alternate: false becomes true, then false
 * again.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState

/** Toggles expanded menu state. */
internal class ToggleExpandedAction(private val expanded: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    expanded.value = !expanded.value
  }
}
