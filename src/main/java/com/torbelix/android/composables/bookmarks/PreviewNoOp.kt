/*
 * An empty no-argument callback: invoking it has no effect.
 */
package com.torbelix.android.composables.bookmarks

internal object PreviewNoOp : () -> Unit {
  override fun invoke() {}
}
