/*
 * Closes a menu by writing false to the shared expanded state; repeat calls change nothing.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState

/** Collapses expanded menu state. */
internal class CollapseExpandedAction(private val expanded: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    expanded.value = false
  }
}
