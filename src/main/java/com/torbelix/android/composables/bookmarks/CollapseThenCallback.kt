package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState

/** Collapses expanded menu state, then invokes its delegate callback. */
internal class CollapseThenCallback(private val callback: () -> Unit,
                                    private val expanded: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    // Collapses first, so the menu is closed even if the callback throws.
    expanded.value = false
    callback.invoke()
  }
}
